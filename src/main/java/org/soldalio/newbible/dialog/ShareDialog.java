/*
 * Builds a titled dialog from the share layout and lets ShareViewHolder wire its buttons. It
 * passes the dialog's dismiss as the callback, so any choice closes the dialog. The dialog is
 * shown and then returned to the caller.
 */
package org.soldalio.newbible.dialog;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.holder.ShareViewHolder;

/**
 * Offers the ways to share the app; choosing one closes the dialog.
 */
public class ShareDialog {

    public static AlertDialog show(Activity activity) {
        View view = View.inflate(activity, R.layout.dialog_share, null);
        AlertDialog dialog = new AlertDialog.Builder(activity, ColorUtil.getDialogThemeResId())
            .setTitle(R.string.share_app)
            .setView(view)
            .create();
        // The holder needs the created dialog for its dismiss callback, so it is made after
        // create() and before show().
        new ShareViewHolder(activity, view, dialog::dismiss);
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
        return dialog;
    }
}
