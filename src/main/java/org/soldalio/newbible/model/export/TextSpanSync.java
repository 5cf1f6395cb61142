/*
 * Converts a verse mark between a text_span row and its synced form, keyed by server id; every
 * column, action type and colour included, travels as a long, and note as text.
 */
package org.soldalio.newbible.model.export;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A mark on a Bible verse (a row of text_span), under its server id.
 */
public class TextSpanSync extends SyncModel {

    public long chapter_id;
    public long position;
    public long start_position;
    public long end_position;
    public long folder_id;
    public long server_id;
    public long action_type;
    public long color;
    public String note;

    public TextSpanSync() {
    }

    /**
     * Reads each column by name, so a query lacking any of them throws; timeSync is not read here
     * and stays 0, the value of an entry that is only local.
     */
    public TextSpanSync(Cursor c) {
        chapter_id = getLong(c, "chapter_id");
        position = getLong(c, "position");
        start_position = getLong(c, "start_position");
        end_position = getLong(c, "end_position");
        folder_id = getLong(c, "folder_id");
        server_id = getLong(c, "server_id");
        action_type = getLong(c, "action_type");
        color = getLong(c, "color");
        note = getString(c, "note");
        date = getLong(c, "date");
    }

    @Override
    public long key() {
        return server_id;
    }

    @Override
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("chapter_id", chapter_id);
        values.put("position", position);
        values.put("start_position", start_position);
        values.put("end_position", end_position);
        values.put("folder_id", folder_id);
        values.put("server_id", server_id);
        values.put("action_type", action_type);
        values.put("color", color);
        values.put("note", note);
        values.put("date", date);
        // Unlike the other synced kinds shown, the row also gets time_sync, so storing an entry
        // fetched from the server records when the server got it.
        values.put("time_sync", timeSync);
        return values;
    }
}
