/*
 * Converts a folder row to and from its synced form; the server id is the key, so the same folder
 * matches on each device, and title and date are the only other columns carried.
 */
package org.soldalio.newbible.model.export;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A folder (a row of folder) under its server id.
 */
public class FolderSync extends SyncModel {

    public long server_id;
    public String title;

    public FolderSync() {
    }

    public FolderSync(Cursor c) {
        server_id = getLong(c, "server_id");
        title = getString(c, "title");
        date = getLong(c, "date");
    }

    @Override
    public long key() {
        return server_id;
    }

    @Override
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("server_id", server_id);
        values.put("title", title);
        values.put("date", date);
        return values;
    }
}
