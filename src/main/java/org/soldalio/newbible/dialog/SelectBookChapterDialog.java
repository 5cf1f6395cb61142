package org.soldalio.newbible.dialog;

import android.content.Context;

import java.util.List;
import java.util.Set;

import org.soldalio.newbible.dao.model.Cchapter;

/**
 * Lets the user pick which books to search.
 */
public class SelectBookChapterDialog {

    public interface SelectListener {
        void onSelect(Set<Long> ids);
    }

    public static void show(Context context, List<Cchapter> chapters, SelectListener listener) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }
}
