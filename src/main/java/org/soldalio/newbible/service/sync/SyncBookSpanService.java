/*
 * Merges book spans from Firebase with those in the local database and writes the merged list back
 * to both. syncBookSpansObservable zips the remote and local maps, both keyed by the same Long id,
 * into syncBookSpanList, which merges them, passes the result to the local rewrite and then to
 * Firebase, and emits true. Records found on only one side are kept or dropped by comparing them
 * with the last sync time in UserSettings.
 */
package org.soldalio.newbible.service.sync;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.model.export.BookSpanSync;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.BookSpanDBService;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.util.UserSettings;

public class SyncBookSpanService {

    private BookSpanDBService bookSpanDBService = DaoServiceFactory.getInstance()
            .getService(BookSpanDBService.class);

    public Observable<Boolean> syncBookSpansObservable() {
        // zip emits only once both sources have produced a map, and an error from either one fails
        // the whole observable.
        return Observable.zip(FirebaseAppDatabase.getAllBookSpanObservable(),
                bookSpanDBService.readAllMapObservable(), this::syncBookSpanList);
    }

    private Boolean syncBookSpanList(Map<Long, BookSpanSync> syncList, Map<Long, BookSpan> dbBookSpans) {
        List<BookSpan> mergedBookSpans = mergeBookSpanList(dbBookSpans, syncList);
        bookSpanDBService.rewrite(mergedBookSpans);
        FirebaseAppDatabase.saveBookSpanList(mergedBookSpans);
        return true;
    }

    private List<BookSpan> mergeBookSpanList(Map<Long, BookSpan> dbBookSpans,
                                             Map<Long, BookSpanSync> firebase) {
        // This cutoff is set by SyncService after each sync that completes.
        long timelastSync = UserSettings.getInstance().getLastSync();
        List<BookSpan> syncList = new ArrayList<>();
        for (Map.Entry<Long, BookSpan> entry : dbBookSpans.entrySet()) {
            Long key = entry.getKey();
            BookSpan dbBookSpan = entry.getValue();
            // A local-only span is kept and flagged for upload only if its date is after the last
            // sync. For example, with lastSync 1000 a date of 1500 is kept and a date of 800 is
            // dropped from the merged list.
            if (!firebase.containsKey(key)) {
                if (dbBookSpan.getDate() > timelastSync) {
                    dbBookSpan.setUpdateSync(true);
                    syncList.add(dbBookSpan);
                }
                continue;
            }

            BookSpanSync bookSpanSync = firebase.get(key);
            // On both sides the strictly newer remote date wins. On a tie the local span is kept,
            // its update flag is cleared and it takes the remote timeSync.
            if (bookSpanSync.getDate() > dbBookSpan.getDate()) {
                syncList.add(bookSpanSync.toDBModel());
            } else {
                //noinspection ConstantConditions
                dbBookSpan.setUpdateSync(false);
                dbBookSpan.setTimeSync(bookSpanSync.getTimeSync());
                syncList.add(dbBookSpan);
            }
            // Removing the key changes the caller's remote map, so the second loop sees only spans
            // that exist remotely and not locally.
            firebase.remove(key);
        }

        for (Map.Entry<Long, BookSpanSync> entry : firebase.entrySet()) {
            BookSpanSync bookSpanSync = entry.getValue();
            // Remote-only spans are kept when their timeSync, not their date, is after the last
            // sync. They are built with toDBModel(false) and keep the remote timeSync.
            if (bookSpanSync.getTimeSync() > timelastSync) {
                BookSpan bookSpan = bookSpanSync.toDBModel(false);
                bookSpan.setTimeSync(bookSpanSync.getTimeSync());
                syncList.add(bookSpan);
            }
        }
        return syncList;
    }

}
