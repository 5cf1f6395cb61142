package org.soldalio.newbible.dialog;

import android.content.Context;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;

/**
 * Shows and edits the note of a marked passage.
 */
public class NoteDialog {

    public static void show(Context context, int position, BookSpan bookSpan, ActionPanelListener listener) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }
}
