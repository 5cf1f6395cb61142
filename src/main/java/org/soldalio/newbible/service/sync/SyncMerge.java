package org.soldalio.newbible.service.sync;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.soldalio.newbible.model.export.SyncModel;
import org.soldalio.newbible.service.db.DatabaseHelper;
import org.soldalio.newbible.service.firebase.FirebaseAppDatabase;
import org.soldalio.newbible.util.UserSettings;

/**
 * The sync of SyncBookSpanService for a kind kept in the rows of a local table (where picks them):
 * both sides are merged by its rules, then the rows are rewritten and the server node replaced.
 */
class SyncMerge {

    static <T extends SyncModel> Observable<Boolean> sync(String node, Class<T> type, String table, String where,
        Function<Cursor, T> reader, Object... args) {
        return sync(node, type, table, where, reader, models -> {
            SQLiteDatabase db = DatabaseHelper.getDatabase();
            db.delete(table, where, DatabaseHelper.args(args));
            for (T model : models) {
                db.insertOrThrow(table, null, model.toValues());
            }
        }, args);
    }

    static <T extends SyncModel> Observable<Boolean> sync(String node, Class<T> type, String table, String where,
        Function<Cursor, T> reader, Consumer<Collection<T>> rewrite, Object... args) {
        Observable<Map<Long, T>> local = Observable.fromCallable(() -> {
            Map<Long, T> map = new LinkedHashMap<>();
            try (Cursor c = DatabaseHelper.getDatabase().query(table, null, where, DatabaseHelper.args(args), null, null, "_id")) {
                while (c.moveToNext()) {
                    T model = reader.apply(c);
                    map.put(model.key(), model);
                }
            }
            return map;
        });
        return Observable.zip(FirebaseAppDatabase.readObservable(node, type), local, (remote, db) -> {
            Map<Long, T> merged = merge(db, remote);
            SQLiteDatabase database = DatabaseHelper.getDatabase();
            database.beginTransaction();
            try {
                rewrite.accept(merged.values());
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            FirebaseAppDatabase.save(node, merged);
            return true;
        });
    }

    /**
     * A local-only entry stays, stamped for upload, when changed after the last sync; when both
     * sides have it the remote one wins only if strictly newer; a remote-only entry comes when the
     * server got it after the last sync.
     */
    private static <T extends SyncModel> Map<Long, T> merge(Map<Long, T> local, Map<Long, T> remote) {
        long lastSync = UserSettings.getInstance().getLastSync();
        Map<Long, T> merged = new LinkedHashMap<>();
        for (Map.Entry<Long, T> entry : local.entrySet()) {
            T model = entry.getValue();
            T server = remote.remove(entry.getKey());
            if (server == null) {
                if (model.date > lastSync) {
                    model.timeSync = System.currentTimeMillis();
                    merged.put(entry.getKey(), model);
                }
            } else if (server.date > model.date) {
                merged.put(entry.getKey(), server);
            } else {
                model.timeSync = server.timeSync;
                merged.put(entry.getKey(), model);
            }
        }
        for (Map.Entry<Long, T> entry : remote.entrySet()) {
            if (entry.getValue().timeSync > lastSync) {
                merged.put(entry.getKey(), entry.getValue());
            }
        }
        return merged;
    }
}
