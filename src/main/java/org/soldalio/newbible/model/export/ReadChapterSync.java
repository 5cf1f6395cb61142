/*
 * Converts a read_chapter row to and from its synced form, keyed by the reading's time, so two
 * readings of the same chapter are separate entries.
 */
package org.soldalio.newbible.model.export;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A reading of a Bible chapter (a row of read_chapter), under its time.
 */
public class ReadChapterSync extends SyncModel {

    public long chapter_id;

    public ReadChapterSync() {
    }

    /**
     * Columns are found by name; a query lacking either one makes the read throw.
     */
    public ReadChapterSync(Cursor c) {
        chapter_id = getLong(c, "chapter_id");
        date = getLong(c, "date");
    }

    @Override
    public long key() {
        return date;
    }

    @Override
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("chapter_id", chapter_id);
        values.put("date", date);
        return values;
    }
}
