/*
 * Moves a daily verse between a daily_verse row and its synced form, keyed by day; the column
 * names swap, as the table's date column holds day and its time column holds date.
 */
package org.soldalio.newbible.model.export;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A daily verse (a row of daily_verse) under its day; date is the time it was last saved.
 */
public class DailyVerseSync extends SyncModel {

    public long day;
    public String title;
    public String text;
    public String chapter;

    public DailyVerseSync() {
    }

    public DailyVerseSync(Cursor c) {
        day = getLong(c, "date");
        title = getString(c, "title");
        text = getString(c, "text");
        chapter = getString(c, "chapter");
        date = getLong(c, "time");
    }

    @Override
    public long key() {
        return day;
    }

    @Override
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("date", day);
        values.put("title", title);
        values.put("text", text);
        values.put("chapter", chapter);
        // Only the five columns that the cursor constructor reads are written; timeSync stays out
        // of the row.
        values.put("time", date);
        return values;
    }
}
