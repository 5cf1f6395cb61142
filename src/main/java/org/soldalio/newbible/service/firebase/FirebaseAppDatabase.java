/*
 * Reads and writes the signed-in user's data in the Firebase Realtime Database, one node per kind,
 * keyed by a numeric id. readObservable turns a single read into an Observable of a key-to-value
 * map, which the sync code combines with local rows. save writes a whole node back, so server
 * entries missing from the map are dropped. Book spans go through the same two calls under their
 * own node.
 */
package org.soldalio.newbible.service.firebase;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.model.export.BookSpanSync;
import org.soldalio.newbible.util.UserSettings;

/**
 * The user's data in the Firebase Realtime Database: under users/uid one node per kind, each entry
 * under its key.
 */
public class FirebaseAppDatabase {

    private static final String BOOK_SPANS = "book_spans";

    /**
     * Requires a signed-in user: with none, getCurrentUser returns null and the getUid call
     * throws.
     */
    private static DatabaseReference userReference() {
        return FirebaseDatabase.getInstance().getReference("users")
            .child(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    /**
     * Emits the entries of the kind by key, once.
     */
    public static <T> Observable<Map<Long, T>> readObservable(String node, Class<T> type) {
        return Observable.create(emitter -> userReference().child(node).addListenerForSingleValueEvent(
            new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    Map<Long, T> map = new LinkedHashMap<>();
                    for (DataSnapshot child : snapshot.getChildren()) {
                        // Keys are stored as strings and parsed back to longs, so "42" becomes
                        // 42L; the LinkedHashMap keeps the order in which the server returned the
                        // children.
                        map.put(Long.valueOf(child.getKey()), child.getValue(type));
                    }
                    emitter.onNext(map);
                    emitter.onComplete();
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // A cancelled read, such as one refused by the database rules, reaches
                    // subscribers as an IOException.
                    emitter.onError(new IOException(error.getMessage()));
                }
            }));
    }

    /**
     * Replaces the entries of the kind with these.
     */
    public static void save(String node, Map<Long, ?> entries) {
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<Long, ?> entry : entries.entrySet()) {
            values.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        // setValue overwrites the node as a whole, so this replaces the stored entries rather than
        // merging into them.
        userReference().child(node).setValue(values);
    }

    public static Observable<Map<Long, BookSpanSync>> getAllBookSpanObservable() {
        return readObservable(BOOK_SPANS, BookSpanSync.class);
    }

    public static void saveBookSpanList(List<BookSpan> bookSpans) {
        // Every span in one save carries the same timestamp.
        long now = System.currentTimeMillis();
        Map<Long, BookSpanSync> map = new HashMap<>();
        for (BookSpan span : bookSpans) {
            map.put(span.getServer_id(), new BookSpanSync(span, now));
        }
        save(BOOK_SPANS, map);
    }

    /**
     * Empties the user's tree; the next sync then takes this device's data as never synced and
     * uploads it again.
     */
    public static void clearUserData() {
        userReference().removeValue();
        // With lastSync set to 0, the merge keeps every local-only entry whose date is positive.
        UserSettings.getInstance().setLastSync(0);
    }
}
