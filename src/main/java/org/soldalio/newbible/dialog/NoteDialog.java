/*
 * Builds a dialog with one edit field, pre-filled with the note of a BookSpan or a TextSpan. Each
 * public overload creates the field and passes the shared private builder two click handlers. Save
 * copies the field's text into the span, then reports the span and its position to the listener.
 * Remove hands the span to the listener's removal method, and Cancel only closes the dialog.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;

/**
 * Shows and edits the note of a marked passage: Save stores the edited note, Remove deletes the
 * mark.
 */
public class NoteDialog {

    public static void show(Context context, int position, BookSpan bookSpan, ActionPanelListener listener) {
        // The field is created here rather than in the shared builder, so that the Save lambda can
        // read its text at the moment of the click.
        EditText noteEditText = new EditText(context);
        show(context, noteEditText, bookSpan.getNote(), (d, which) -> {
            // The note is written into the span before the listener is called, so the listener
            // receives the already edited object.
            bookSpan.setNote(noteEditText.getText().toString());
            listener.onActionSaveSpanNote(position, bookSpan);
        }, (d, which) -> listener.onRemoveSpan(bookSpan));
    }

    /**
     * The same for the note on a verse.
     */
    public static void show(Context context, int position, TextSpan textSpan, ActionPanelListener listener) {
        EditText noteEditText = new EditText(context);
        show(context, noteEditText, textSpan.getNote(), (d, which) -> {
            textSpan.setNote(noteEditText.getText().toString());
            listener.onActionSaveSpanNote(position, textSpan);
        }, (d, which) -> listener.onRemoveSpan(textSpan));
    }

    /**
     * Both click handlers are supplied by the callers, which keeps this builder free of any span
     * type.
     */
    private static void show(Context context, EditText noteEditText, String note, DialogInterface.OnClickListener onSave,
        DialogInterface.OnClickListener onRemove) {
        noteEditText.setId(R.id.noteEditText);
        noteEditText.setText(note);
        noteEditText.setHint(R.string.action_note);
        SettingsTextStyleUtil.prepareSettingsTextColor(noteEditText);
        FrameLayout container = new FrameLayout(context);
        // The padding goes on a wrapping FrameLayout, left and right only, so the field stays
        // clear of the dialog's side edges.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.indent_large);
        container.setPadding(padding, 0, padding, 0);
        container.addView(noteEditText);
        AlertDialog dialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
            .setTitle(R.string.action_note)
            .setView(container)
            .setPositiveButton(R.string.save, onSave)
            .setNeutralButton(R.string.action_remove, onRemove)
            .setNegativeButton(R.string.cancel, null)
            .create();
        dialog.show();
        // This runs after show(), once the dialog's views have been built.
        BaseDialog.prepareBgColor(dialog);
    }
}
