package org.soldalio.newbible.model.export;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * An entry of a synced kind as the server keeps it, under key(): date is when it last changed,
 * timeSync when the server got it (0 while it is only local). Public fields, as the Firebase
 * client reads and writes them.
 */
public abstract class SyncModel {

    public long date;
    public long timeSync;

    /**
     * The key that the entry has on every device.
     */
    public abstract long key();

    /**
     * The entry as a row of its local table.
     */
    public abstract ContentValues toValues();

    protected static long getLong(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }

    protected static String getString(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }
}
