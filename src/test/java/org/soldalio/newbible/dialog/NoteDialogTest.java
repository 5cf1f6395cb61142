package org.soldalio.newbible.dialog;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import expositors.study.bible.commentary.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.view.impl.ActionPanelListenerImpl;

@RunWith(RobolectricTestRunner.class)
public class NoteDialogTest {

    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private AlertDialog show(BookSpan bookSpan) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NoteDialog.show(activity, 4, bookSpan, new ActionPanelListenerImpl() {
            @Override
            public void onActionAddNote(int position, String note, long id, int start, int end) {
            }

            @Override
            public void onActionClearType(ActionType actionType) {
            }

            @Override
            public void onActionSaveSpanNote(int position, BookSpan span) {
                calls.add("save " + position + " " + span.getNote());
            }

            @Override
            public void onRemoveSpan(BookSpan span) {
                calls.add("remove " + span.getNote());
            }
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void savesTheEditedNoteOrRemovesTheMark() {
        BookSpan bookSpan = new BookSpan();
        bookSpan.setId(1);
        bookSpan.setNote("old");
        AlertDialog dialog = show(bookSpan);
        assertEquals("old", ((EditText) dialog.findViewById(R.id.noteEditText)).getText().toString());
        ((EditText) dialog.findViewById(R.id.noteEditText)).setText("new");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        show(bookSpan).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("save 4 new", "remove new"), calls);
    }
}
