/*
 * Exercises sync and backup through MainActivity. A colour mark made on the commentary page must
 * be uploaded to FirebaseAppDatabase. A mark from another device, timed after the last sync, must
 * be drawn on the page after the next sync, and a backup file must be listed. A second test marks
 * three verses, adds a folder and a titled daily verse, syncs, clears the synced copy from
 * settings and syncs again. It then checks the local table counts and the three remote spans. A
 * third test checks the readable file sizes on their own.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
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
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.export.BookSpanSync;
import org.soldalio.newbible.model.export.TextSpanSync;
import org.soldalio.newbible.service.backup.ExportImportService;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.DatabaseHelper;
import org.soldalio.newbible.service.db.FolderDBService;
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
        // The second child of pageLinearLayout is the commentary paragraph. Selecting characters 4
        // to 14 and starting the custom selection action mode shows the colour panel, and its
        // first colour stores the mark.
        TextView text = ((ViewGroup) activity.findViewById(R.id.pageLinearLayout)).getChildAt(1).findViewById(R.id.item_text);
        text.requestFocus();
        Selection.setSelection((Spannable) text.getText(), 4, 14);
        text.startActionMode(text.getCustomSelectionActionModeCallback());
        ShadowLooper.idleMainLooper();
        ((ViewGroup) activity.findViewById(R.id.colorPanelView)).getChildAt(0).performClick();
        settle();

        NavigationView nav = activity.findViewById(R.id.navigationView);
        // Sync is started from the drawer. The toast confirms it finished, and the remote store
        // now holds the mark with end 14.
        nav.getMenu().performIdentifierAction(R.id.drawer_sync, 0);
        settle();
        assertEquals("Sync complete", ShadowToast.getTextOfLatestToast());
        BookSpanSync synced = FirebaseAppDatabase.getAllBookSpanObservable().blockingFirst().values().iterator().next();
        assertEquals(14, synced.end_position);

        // A mark that another device sent after this sync.
        BookSpan other = synced.toDBModel();
        // The second mark gets a different server id and range, and a sync time one past the last
        // sync, so it is newer than this device's last sync. Both marks are saved remotely, and
        // after the next sync the text carries 2 BackgroundColorSpans.
        other.setServer_id(1);
        other.setStart_position(20);
        other.setEnd_position(30);
        other.setTimeSync(UserSettings.getInstance().getLastSync() + 1);
        FirebaseAppDatabase.saveBookSpanList(Arrays.asList(synced.toDBModel(), other));
        nav.getMenu().performIdentifierAction(R.id.drawer_sync, 0);
        settle();
        Spanned drawn = (Spanned) text.getText();
        assertEquals(2, drawn.getSpans(0, drawn.length(), BackgroundColorSpan.class).length);

        // The backups screen must list at least one file named backup_*.json.
        nav.getMenu().performIdentifierAction(R.id.drawer_backups, 0);
        settle();
        RecyclerView list = activity.findViewById(R.id.backupRecyclerView);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.titleTextView);
        assertTrue(title.getText().toString().matches("backup_.*\\.json"));
        // Takes the activity through pause, stop and destroy so it is shut down before the next
        // test.
        controller.pause().stop().destroy();
    }

    @Test
    public void deletingTheSyncedCopyKeepsThisDevicesDataAndMarksMadeTogetherAllSync() throws Exception {
        // Opens the Bible, taps the first three verses to select them and marks them with the
        // first colour. It also saves a "Psalms" folder and a daily verse titled "Today", then
        // syncs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        NavigationView nav = activity.findViewById(R.id.navigationView);
        nav.getMenu().performIdentifierAction(R.id.drawer_bible, 0);
        settle();
        RecyclerView verses = ((ViewGroup) activity.findViewById(R.id.pagesViewPager)).getChildAt(0).findViewById(R.id.recyclerView);
        for (int i = 0; i < 3; i++) {
            View verse = verses.getChildAt(i);
            long now = SystemClock.uptimeMillis();
            // A DOWN and an UP at the same point 50 ms apart make one tap on the verse row.
            verse.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            verse.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        ((ViewGroup) activity.findViewById(R.id.colorPanelView)).getChildAt(0).performClick();
        DaoServiceFactory.getInstance().getService(FolderDBService.class).saveObservable("Psalms").blockingFirst();
        DailyVerseDBService verseService = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        DailyVerse verse = verseService.drawVerse(null);
        verse.setTitle("Today");
        verseService.save(verse);
        nav.getMenu().performIdentifierAction(R.id.drawer_sync, 0);
        settle();

        nav.getMenu().performIdentifierAction(R.id.drawer_settings, 0);
        settle();
        // Settings is reached after the Bible, so its list has the fourth section (position 3)
        // that holds clearSyncDataButton. Each lookup lays the list out first so the needed rows
        // exist.
        RecyclerView sections = ((View) activity.findViewById(R.id.exampleView).getParent()).findViewById(R.id.recyclerView);
        ((RecyclerView) layOut(sections)).findViewHolderForAdapterPosition(3).itemView.performClick();
        settle();
        // The list is laid out again after the section opens, so the clear button can be found.
        layOut(sections).findViewById(R.id.clearSyncDataButton).performClick();
        settle();
        nav.getMenu().performIdentifierAction(R.id.drawer_sync, 0);
        settle();
        SQLiteDatabase db = DatabaseHelper.getDatabase();
        // After clearing the synced copy and syncing again, this device still has 3 text spans
        // (one per tapped verse), 2 folders, 1 daily verse and 1 plan. The remote text_spans also
        // holds 3 entries, so all three marks made in one action were synced.
        assertEquals("3 2 1 1", DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM text_span", null) + " "
            + DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM folder", null) + " "
            + DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM daily_verse", null) + " "
            + DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM plan", null));
        assertEquals(3, FirebaseAppDatabase.readObservable("text_spans", TextSpanSync.class).blockingFirst().size());
    }

    @Test
    public void backupSizesAreShownInTheLargestUnitToOneDecimal() {
        // Expected values are 0 → "0 B", 1023 stays in bytes as "1,023 B", 1536 / 1024 gives "1.5
        // KB", and 2L << 40 is 2 × 2^40 bytes, which gives "2 TB".
        assertEquals("0 B 1,023 B 1.5 KB 2 TB", ExportImportService.readableFileSize(0) + " "
            + ExportImportService.readableFileSize(1023) + " " + ExportImportService.readableFileSize(1536) + " "
            + ExportImportService.readableFileSize(2L << 40));
    }

    /**
     * Measures and lays out the view at exactly 720x2000 so its rows exist, then returns the view
     * so calls can be chained.
     */
    private static View layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 2000);
        return view;
    }

    /**
     * 15 rounds of a 50 ms real sleep followed by one second of main-looper time.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }
}
