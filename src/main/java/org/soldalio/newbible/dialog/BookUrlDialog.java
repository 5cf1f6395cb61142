package org.soldalio.newbible.dialog;

import android.content.Context;

import org.soldalio.newbible.model.Link;

/**
 * Lists the Bible verses that a verse reference points to.
 */
public class BookUrlDialog {

    public static void show(Context context, Link link) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }
}
