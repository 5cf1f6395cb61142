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
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.export.BookSpanSync;
import org.soldalio.newbible.model.export.DailyVerseSync;
import org.soldalio.newbible.model.export.FolderSync;
import org.soldalio.newbible.model.export.PlanSync;
import org.soldalio.newbible.model.export.ReadChapterSync;
import org.soldalio.newbible.model.export.SyncModel;
import org.soldalio.newbible.model.export.TextSpanSync;
import org.soldalio.newbible.service.db.ChapterDBService;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.DatabaseHelper;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.book.BookSpanDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.util.UserSettings;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    private static final long T = 1_000_000;

    @Before
    public void setUp() {
        TestSupport.reset();
        UserSettings.getInstance().setLastSync(T);
    }

    @Test
    public void bookSpansKeepNewLocalOnesTheStrictlyNewerSideAndRemoteOnesSentSinceTheLastSync() throws Exception {
        BookSpanDBService spans = DaoServiceFactory.getInstance().getService(BookSpanDBService.class);
        spans.save(span(1, T + 10, 0, "new here"));
        spans.save(span(2, T - 10, 0, "old here"));
        spans.save(span(3, T + 5, 0, "older here"));
        spans.save(span(4, T + 5, 0, "tie here"));
        FirebaseAppDatabase.saveBookSpanList(Arrays.asList(span(3, T + 6, T, "newer there"), span(4, T + 5, T, "tie there"),
            span(5, T, T + 1, "sent there"), span(6, T, T, "old there")));
        assertTrue(sync());

        Map<Long, String> notes = new TreeMap<>();
        spans.readAllMapObservable().blockingFirst().forEach((key, span) -> notes.put(key, span.getNote()));
        assertEquals("{1=new here, 3=newer there, 4=tie here, 5=sent there}", notes.toString());
        Map<Long, BookSpanSync> remote = FirebaseAppDatabase.getAllBookSpanObservable().blockingFirst();
        assertEquals(notes.keySet(), remote.keySet());
        assertEquals("tie here", remote.get(4L).note);
        assertTrue(remote.get(1L).timeSync > T);
        assertEquals(T + 1, remote.get(5L).timeSync);
        assertTrue(UserSettings.getInstance().getLastSync() >= remote.get(1L).timeSync);
    }

    @Test
    public void theOtherKindsFollowTheSameRulesEachInItsOwnTableAndNode() throws Exception {
        SQLiteDatabase db = DatabaseHelper.getDatabase();
        db.insert("folder", null, folder(21, T + 5, 0, "older here").toValues());
        db.insert("folder", null, folder(22, T + 5, 0, "tie here").toValues());
        db.insert("folder", null, folder(23, T - 1, 0, "old here").toValues());
        save("folders", folder(21, T + 6, T, "newer there"), folder(22, T + 5, T, "tie there"),
            folder(24, T, T, "old there"), folder(25, T, T + 1, "sent there"));
        db.insert("text_span", null, textSpan(11, ActionType.NOTE, T + 1).toValues());
        db.insert("text_span", null, textSpan(12, ActionType.BOOKMARK, T + 1).toValues());
        db.insert("text_span", null, textSpan(13, ActionType.COLOR, T + 1).toValues());
        save("notes", textSpan(15, ActionType.NOTE, T));
        DailyVerse verse = new DailyVerse();
        verse.setDate(86_400_000);
        verse.setTitle("Verse");
        verse.setText("Text");
        verse.setChapter("John 1:1");
        DaoServiceFactory.getInstance().getService(DailyVerseDBService.class).save(verse);
        DaoServiceFactory.getInstance().getService(ChapterDBService.class).setRead(3);
        PlanSync plan = new PlanSync();
        plan.date = 2_000_000;
        plan.timeSync = T + 1;
        plan.title = "Mine";
        plan.chapters = Arrays.asList(5L, 6L);
        save("plans", plan);
        assertTrue(sync());

        Map<Long, String> titles = new TreeMap<>();
        FirebaseAppDatabase.readObservable("folders", FolderSync.class).blockingFirst()
            .forEach((key, folder) -> titles.put(key, folder.title));
        assertEquals("{21=newer there, 22=tie here, 25=sent there}", titles.toString());
        try (Cursor c = db.rawQuery("SELECT server_id, title FROM folder WHERE _id <> 0", null)) {
            while (c.moveToNext()) {
                assertEquals(titles.remove(c.getLong(0)), c.getString(1));
            }
        }
        assertTrue(titles.isEmpty());
        assertEquals("[11, 15]", remoteKeys("notes", TextSpanSync.class));
        assertEquals("[12]", remoteKeys("favorites", TextSpanSync.class));
        assertEquals("[13]", remoteKeys("text_spans", TextSpanSync.class));
        assertEquals(1, db.compileStatement("SELECT COUNT(*) FROM text_span "
            + "WHERE server_id = 15 AND action_type = 2").simpleQueryForLong());
        assertEquals("[86400000]", remoteKeys("daily_verses", DailyVerseSync.class));
        assertEquals(3, FirebaseAppDatabase.readObservable("read_chapters", ReadChapterSync.class).blockingFirst()
            .values().iterator().next().chapter_id);
        assertEquals(30, FirebaseAppDatabase.readObservable("plans", PlanSync.class).blockingFirst()
            .get(1737374400000L).chapters.size());
        PlanDBService plans = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        assertEquals(2, plans.getPlanByIdObservable(plans.getUserPlanId(), true).blockingGet().getPlanDays().size());
    }

    @Test
    public void aFailingSourceEndsTheSyncInAnError() throws Exception {
        DailyVerseSync verse = new DailyVerseSync();
        verse.timeSync = T + 1;
        save("daily_verses", verse);
        assertFalse(sync());
        assertEquals(T, UserSettings.getInstance().getLastSync());
    }

    private static boolean sync() throws InterruptedException {
        Boolean[] result = new Boolean[1];
        OnSyncListener listener = new OnSyncListener() {
            @Override
            public void onSyncComplete() {
                result[0] = true;
            }

            @Override
            public void onSyncError() {
                result[0] = false;
            }
        };
        SyncService.getInstance().addListener(listener);
        SyncService.getInstance().startSync();
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        SyncService.getInstance().removeListener(listener);
        return result[0];
    }

    private static BookSpan span(long key, long date, long timeSync, String note) {
        BookSpan span = new BookSpan();
        span.setComment_id(1);
        span.setPosition(1);
        span.setServer_id(key);
        span.setDate(date);
        span.setTimeSync(timeSync);
        span.setNote(note);
        span.setActionType(ActionType.NOTE);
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

    private static TextSpanSync textSpan(long key, ActionType type, long time) {
        TextSpanSync span = new TextSpanSync();
        span.chapter_id = 1;
        span.position = 1;
        span.server_id = key;
        span.action_type = type.getCode();
        span.date = time;
        span.timeSync = time + 1;
        return span;
    }

    private static void save(String node, SyncModel... models) {
        Map<Long, SyncModel> map = new HashMap<>();
        for (SyncModel model : models) {
            map.put(model.key(), model);
        }
        FirebaseAppDatabase.save(node, map);
    }

    private static String remoteKeys(String node, Class<? extends SyncModel> type) {
        return new TreeMap<>(FirebaseAppDatabase.readObservable(node, type).blockingFirst()).keySet().toString();
    }
}
