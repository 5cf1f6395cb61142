/*
 * Builds one JSON object keyed by the table names in TABLES, each holding every row of that table
 * ordered by _id, then writes it as UTF-8 into a new file in the given directory; readableFileSize
 * formats a byte count for display.
 */
package org.soldalio.newbible.service.backup;

import android.database.Cursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.soldalio.newbible.service.db.DatabaseHelper;

/**
 * Writes the user's data to a JSON file: one array of rows per table.
 */
public class ExportImportService {

    private static final String[] TABLES = {"folder", "book_span", "text_span", "daily_verse", "read_chapter", "plan",
        "plan_day"};
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * "0 B", "1023 B", "1.5 KB", "2 MB": the size in the largest unit that keeps it at least 1, to
     * one decimal.
     */
    public static String readableFileSize(long size) {
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the last unit is reached; 5,242,880
        // goes 5120 KB, then 5 MB, and sizes beyond the TB range stay in TB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Grouping and decimal marks follow the default locale, as DecimalFormat is built without
        // one.
        return new DecimalFormat("#,##0.#").format(value) + " " + UNITS[unit];
    }

    /**
     * A new file in dir named by the time, holding the user's tables.
     */
    public static File exportToFile(File dir) throws IOException, JSONException {
        JSONObject json = new JSONObject();
        for (String table : TABLES) {
            JSONArray rows = new JSONArray();
            try (Cursor c = DatabaseHelper.getDatabase().query(table, null, null, null, null, null, "_id")) {
                while (c.moveToNext()) {
                    JSONObject row = new JSONObject();
                    for (int i = 0; i < c.getColumnCount(); i++) {
                        int type = c.getType(i);
                        // Integers and floats keep a numeric type; a null column gives null, which
                        // org.json's put leaves out of the row.
                        row.put(c.getColumnName(i), type == Cursor.FIELD_TYPE_INTEGER ? c.getLong(i)
                            : type == Cursor.FIELD_TYPE_FLOAT ? c.getDouble(i) : c.getString(i));
                    }
                    rows.put(row);
                }
            }
            json.put(table, rows);
        }
        // All tables are read before the directory is made, so a query that throws leaves no
        // directory or file behind.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot make " + dir);
        }
        // Names sort by time, so sorting them descending, as BackupService does, lists the newest
        // first; two exports in the same second get the same name and the second replaces the
        // first.
        File file = new File(dir, "backup_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date()) + ".json");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(json.toString());
        }
        return file;
    }
}
