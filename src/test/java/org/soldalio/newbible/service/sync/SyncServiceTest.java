/*
 * Runs a full SyncService pass between local tables and the remote nodes of FirebaseAppDatabase
 * and checks the merge rules for each kind. setUp sets the last sync time to T. A remote entry
 * counts as new only if its timeSync is strictly after T, and a local-only entry survives only if
 * its date is after T. When both sides hold a key, the strictly newer date wins and a tie keeps
 * the local copy, which is also written back remotely. The sync helper registers this test as
 * listener, starts the pass and pumps the main looper until onSyncComplete or onSyncError sets the
 * result.
 */
package org.soldalio.newbible.service.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.export.BookSpanSync;
import org.soldalio.newbible.model.export.DailyVerseSync;
import org.soldalio.newbible.model.export.FolderSync;
import org.soldalio.newbible.model.export.PlanSync;
import org.soldalio.newbible.model.export.SyncModel;
import org.soldalio.newbible.model.export.TextSpanSync;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.DatabaseHelper;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.book.BookSpanDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.util.UserSettings;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest implements OnSyncListener {

    /**
     * The fixed last-sync time that every date and timeSync here is set against.
     */
    private static final long T = 1_000_000;
    /**
     * null until a callback fires, so "not finished yet" is distinct from false.
     */
    private Boolean result;

    @Before
    public void setUp() {
        TestSupport.reset();
        UserSettings.getInstance().setLastSync(T);
    }

    @Test
    public void eachKindKeepsNewLocalEntriesTheStrictlyNewerSideAndRemoteOnesSentSinceTheLastSync() throws Exception {
        BookSpanDBService spans = DaoServiceFactory.getInstance().getService(BookSpanDBService.class);
        // span arguments are key, date, timeSync and note. Key 1 exists only locally and is dated
        // after T, so it stays and is uploaded.
        spans.save(span(1, T + 10, 0, "new here"));
        // Only local and dated before T, so the pass drops it.
        spans.save(span(2, T - 10, 0, "old here"));
        spans.save(span(3, T + 5, 0, "older here"));
        spans.save(span(4, T + 5, 0, "tie here"));
        // Remotely, key 3 is newer, key 4 ties, key 5 was sent after T and is pulled down, and key
        // 6 was sent exactly at T, which is not after it, so it is dropped.
        FirebaseAppDatabase.saveBookSpanList(Arrays.asList(span(3, T + 6, T, "newer there"), span(4, T + 5, T, "tie there"),
            span(5, T, T + 1, "sent there"), span(6, T, T, "old there")));
        // The same cases for folders, through the merge that the other kinds share.
        SQLiteDatabase db = DatabaseHelper.getDatabase();
        // Folders are written straight into the table as rows, so the same cases run through the
        // folder merge.
        db.insert("folder", null, folder(3, T + 5, 0, "older here").toValues());
        db.insert("folder", null, folder(4, T + 5, 0, "tie here").toValues());
        db.insert("folder", null, folder(2, T - 1, 0, "old here").toValues());
        save("folders", folder(3, T + 6, T, "newer there"), folder(4, T + 5, T, "tie there"),
            folder(6, T, T, "old there"), folder(5, T, T + 1, "sent there"));
        // One local text span per action type, keyed by that type's code and dated T + 1. After
        // the pass each shows up under the remote node for its kind: notes, favorites or
        // text_spans.
        for (ActionType type : Arrays.asList(ActionType.NOTE, ActionType.BOOKMARK, ActionType.COLOR)) {
            db.insert("text_span", null, textSpan(type.getCode(), type).toValues());
        }
        // A remote note keyed 5 and sent after T is pulled down, which makes four text_span rows.
        save("notes", textSpan(5, ActionType.NOTE));
        PlanSync plan = new PlanSync();
        plan.title = "Mine";
        plan.timeSync = T + 1;
        plan.chapters = Arrays.asList(5L, 6L);
        // A remote plan sent after T with chapters 5 and 6 becomes the user plan with two days.
        save("plans", plan);
        assertTrue(sync());

        Map<Long, String> notes = new TreeMap<>();
        spans.readAllMapObservable().blockingFirst().forEach((key, span) -> notes.put(key, span.getNote()));
        // Keys 2 and 6 are gone. Key 3 took the remote note, and key 4 kept the local one.
        assertEquals("{1=new here, 3=newer there, 4=tie here, 5=sent there}", notes.toString());
        Map<Long, BookSpanSync> remote = FirebaseAppDatabase.getAllBookSpanObservable().blockingFirst();
        assertEquals(notes.keySet(), remote.keySet());
        assertEquals("tie here", remote.get(4L).note);
        // lastSync moves at least to the timeSync stamped on uploaded entries.
        assertTrue(UserSettings.getInstance().getLastSync() >= remote.get(1L).timeSync);
        notes.clear();
        // The default folder, row 0, is left out of the comparison.
        try (Cursor c = db.rawQuery("SELECT server_id, title FROM folder WHERE _id <> 0", null)) {
            while (c.moveToNext()) {
                notes.put(c.getLong(0), c.getString(1));
            }
        }
        assertEquals("{3=newer there, 4=tie here, 5=sent there}", notes.toString());
        assertEquals("[2, 5] [1] [3]", keys("notes") + " " + keys("favorites") + " " + keys("text_spans"));
        // Three local spans plus the pulled-down note.
        assertEquals(4, db.compileStatement("SELECT COUNT(*) FROM text_span").simpleQueryForLong());
        PlanDBService plans = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        assertEquals(2, plans.getPlanByIdObservable(plans.getUserPlanId(), true).blockingGet().getPlanDays().size());
    }

    @Test
    public void aFailingSourceEndsTheSyncInAnError() throws Exception {
        // This entry is expected to make its source fail. The pass must then report an error and
        // leave lastSync at T.
        DailyVerseSync verse = new DailyVerseSync();
        verse.timeSync = T + 1;
        save("daily_verses", verse);
        assertFalse(sync());
        assertEquals(T, UserSettings.getInstance().getLastSync());
    }

    @Override
    public void onSyncComplete() {
        result = true;
    }

    @Override
    public void onSyncError() {
        result = false;
    }

    /**
     * Waits up to 200 × 20 ms and idles the main looper each round, so callbacks posted to the
     * main thread run. If the pass never reports, result stays null and unboxing it throws.
     */
    private boolean sync() throws InterruptedException {
        result = null;
        SyncService.getInstance().addListener(this);
        SyncService.getInstance().startSync();
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Removes the listener so the singleton service keeps no reference to this test.
        SyncService.getInstance().removeListener(this);
        return result;
    }

    private static BookSpan span(long key, long date, long timeSync, String note) {
        BookSpan span = new BookSpan();
        span.setServer_id(key);
        span.setDate(date);
        span.setTimeSync(timeSync);
        span.setNote(note);
        return span;
    }

    private static FolderSync folder(long key, long date, long timeSync, String title) {
        FolderSync folder = new FolderSync();
        folder.server_id = key;
        folder.date = date;
        folder.timeSync = timeSync;
        folder.title = title;
        return folder;
    }

    private static TextSpanSync textSpan(long key, ActionType type) {
        TextSpanSync span = new TextSpanSync();
        span.server_id = key;
        span.action_type = type.getCode();
        span.date = T + 1;
        span.timeSync = T + 1;
        return span;
    }

    /**
     * Writes the models to a remote node as a map keyed by each model's key().
     */
    private static void save(String node, SyncModel... models) {
        Map<Long, SyncModel> map = new HashMap<>();
        Arrays.stream(models).forEach(model -> map.put(model.key(), model));
        FirebaseAppDatabase.save(node, map);
    }

    /**
     * Reads a node as TextSpanSync only to list its keys, sorted by the TreeMap, e.g. "[2, 5]".
     */
    private static String keys(String node) {
        return new TreeMap<>(FirebaseAppDatabase.readObservable(node, TextSpanSync.class).blockingFirst()).keySet().toString();
    }
}
