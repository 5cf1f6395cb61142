package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import expositors.study.bible.commentary.R;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.model.export.BookSpanSync;
import org.soldalio.newbible.service.backup.ExportImportService;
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
        TextView text = ((ViewGroup) activity.findViewById(R.id.pageLinearLayout)).getChildAt(1).findViewById(R.id.item_text);
        text.requestFocus();
        Selection.setSelection((Spannable) text.getText(), 4, 14);
        text.startActionMode(text.getCustomSelectionActionModeCallback());
        ShadowLooper.idleMainLooper();
        ((ViewGroup) activity.findViewById(R.id.colorPanelView)).getChildAt(0).performClick();
        settle();

        NavigationView nav = activity.findViewById(R.id.navigationView);
        nav.getMenu().performIdentifierAction(R.id.drawer_sync, 0);
        settle();
        assertEquals("Sync complete", ShadowToast.getTextOfLatestToast());
        BookSpanSync synced = FirebaseAppDatabase.getAllBookSpanObservable().blockingFirst().values().iterator().next();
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
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.titleTextView);
        assertTrue(title.getText().toString().matches("backup_.*\\.json"));
        controller.pause().stop().destroy();
    }

    @Test
    public void backupSizesAreShownInTheLargestUnitToOneDecimal() {
        assertEquals("0 B 1,023 B 1.5 KB 2 TB", ExportImportService.readableFileSize(0) + " "
            + ExportImportService.readableFileSize(1023) + " " + ExportImportService.readableFileSize(1536) + " "
            + ExportImportService.readableFileSize(2L << 40));
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }
}
