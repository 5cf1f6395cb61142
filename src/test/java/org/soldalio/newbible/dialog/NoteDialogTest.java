/*
 * A Robolectric test that shows the note dialog twice against one span and checks which listener
 * calls each button produces. The first dialog should open holding the old note and save the
 * edited text with the positive button. The second dialog should drop the mark with the neutral
 * button. A recording proxy stands in for the panel listener, so the final assertion checks both
 * the order of the calls and their arguments.
 */
package org.soldalio.newbible.dialog;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import expositors.study.bible.commentary.R;

import java.lang.reflect.Proxy;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;

@RunWith(RobolectricTestRunner.class)
public class NoteDialogTest {

    @Test
    public void savesTheEditedNoteOrRemovesTheMark() {
        TestSupport.reset();
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records each call as the method name followed by its argument list.
        // Returning null is enough because the recorded callbacks have no result the test uses.
        ActionPanelListener listener = (ActionPanelListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{ActionPanelListener.class}, (proxy, method, args) -> {
                calls.add(method.getName() + Arrays.asList(args));
                return null;
            });
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BookSpan bookSpan = new BookSpan();
        bookSpan.setNote("old");
        // The 4 passed here must come back as the first argument of onActionSaveSpanNote.
        NoteDialog.show(activity, 4, bookSpan, listener);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText noteEditText = dialog.findViewById(R.id.noteEditText);
        assertEquals("old", noteEditText.getText().toString());
        noteEditText.setText("new");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The same span is shown again, this time to test removal, so onRemoveSpan must receive
        // that same instance.
        NoteDialog.show(activity, 4, bookSpan, listener);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs any work the dialogs posted to the main looper before the listener calls are
        // checked.
        ShadowLooper.idleMainLooper();

        assertEquals("new", bookSpan.getNote());
        assertEquals(Arrays.asList("onActionSaveSpanNote[4, " + bookSpan + "]", "onRemoveSpan[" + bookSpan + "]"), calls);
    }
}
