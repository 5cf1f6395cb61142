package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import expositors.study.bible.commentary.R;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.fragment.book.BookPageFragment;
import org.soldalio.newbible.fragment.book.PagesBookFragment;
import org.soldalio.newbible.model.export.BookSpanSync;
import org.soldalio.newbible.service.backup.BackupService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.util.UserSettings;

@RunWith(RobolectricTestRunner.class)
public class SyncBackupJobTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void aMarkIsSyncedAndBackedUpAndAMarkFromAnotherDeviceArrivesOnThePage() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        settle();
        View page = firstPage(activity).getView();
        TextView text = ((ViewGroup) page.findViewById(R.id.pageLinearLayout)).getChildAt(1).findViewById(R.id.item_text);
        text.requestFocus();
        Selection.setSelection((Spannable) text.getText(), 4, 14);
        text.startActionMode(text.getCustomSelectionActionModeCallback());
        ShadowLooper.idleMainLooper();
        ((ViewGroup) page.findViewById(R.id.colorPanelView)).getChildAt(0).performClick();
        settle();

        NavigationView nav = activity.findViewById(R.id.navigationView);
        nav.getMenu().performIdentifierAction(R.id.drawer_sync, 0);
        settle();
        assertEquals("Sync complete", ShadowToast.getTextOfLatestToast());
        BookSpanSync synced = FirebaseAppDatabase.getAllBookSpanObservable().blockingFirst().values().iterator().next();
        assertEquals(4, synced.start_position);
        assertEquals(14, synced.end_position);

        // A mark that another device sent after this sync.
        BookSpan other = synced.toDBModel();
        other.setServer_id(1);
        other.setStart_position(20);
        other.setEnd_position(30);
        other.setTimeSync(UserSettings.getInstance().getLastSync() + 1);
        FirebaseAppDatabase.saveBookSpanList(Arrays.asList(synced.toDBModel(), other));
        nav.getMenu().performIdentifierAction(R.id.drawer_sync, 0);
        settle();
        Spanned drawn = (Spanned) text.getText();
        assertEquals(2, drawn.getSpans(0, drawn.length(), BackgroundColorSpan.class).length);

        nav.getMenu().performIdentifierAction(R.id.drawer_backups, 0);
        settle();
        RecyclerView list = activity.findViewById(R.id.backupRecyclerView);
        File newest = BackupService.getInstance().getBackupFiles().get(0);
        JSONObject backup = new JSONObject(new String(java.nio.file.Files.readAllBytes(newest.toPath()), "UTF-8"));
        assertEquals(14, backup.getJSONArray("book_span").getJSONObject(0).getInt("end_position"));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(newest.getName(), ((TextView) row.findViewById(R.id.titleTextView)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.sizeTextView)).getText().toString().matches("[0-9.]+ K?B"));

        row.findViewById(R.id.shareView).performClick();
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://expositors.study.bible.commentary.fileprovider/backup/" + newest.getName(), uri.toString());

        int count = list.getAdapter().getItemCount();
        row.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(newest.exists());
        assertEquals(count - 1, list.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    private static BookPageFragment firstPage(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PagesBookFragment) {
                for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                    if (child instanceof BookPageFragment && child.getArguments().getInt("positionPage") == 0) {
                        return (BookPageFragment) child;
                    }
                }
            }
        }
        throw new AssertionError("no page");
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }
}
