package org.soldalio.newbible.service.db;

import android.content.ContentValues;
import android.database.Cursor;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Folder;

public class FolderDBService {

    /**
     * All folders in the order they were made, the default folder (id 0) first.
     */
    public List<Folder> readAll() {
        List<Folder> list = new ArrayList<>();
        try (Cursor c = DatabaseHelper.getDatabase().rawQuery("SELECT _id, server_id, title, date FROM folder ORDER BY _id", null)) {
            while (c.moveToNext()) {
                Folder folder = new Folder();
                folder.setId(c.getLong(0));
                folder.setServer_id(c.getLong(1));
                folder.setTitle(c.getString(2));
                folder.setDate(c.getLong(3));
                list.add(folder);
            }
        }
        return list;
    }

    /**
     * Saves a new folder with this title and emits its position in readAll(). Its server id is its
     * creation time.
     */
    public Observable<Integer> saveObservable(String title) {
        return Observable.fromCallable(() -> {
            long now = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put("server_id", now);
            values.put("title", title);
            values.put("date", now);
            DatabaseHelper.getDatabase().insertOrThrow("folder", null, values);
            // The new row has the highest id, so it is the last one.
            return readAll().size() - 1;
        });
    }
}
