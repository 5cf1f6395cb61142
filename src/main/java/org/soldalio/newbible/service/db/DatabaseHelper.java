/*
 * Opens commentary.db lazily with the application context and hands out its writable database. The
 * first open of a new file runs onCreate, which reads the whole SQL asset, strips comment lines,
 * splits it into statements and runs them one by one.
 */
package org.soldalio.newbible.service.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.soldalio.newbible.BaseApplication;

/**
 * The app's one database. Its schema and seed are the statements of assets/database.sql, each
 * ending with ";" at the end of a line.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;
    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, "commentary.db", null, 1);
        this.context = context;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (instance == null) {
            instance = new DatabaseHelper(BaseApplication.getContext());
        }
        // On the first call for a fresh database file, this triggers onCreate before returning.
        return instance.getWritableDatabase();
    }

    /**
     * The values as query arguments.
     */
    public static String[] args(Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // For example, args(5L, 3) gives {"5", "3"}. String.valueOf turns a null value into
            // the text "null".
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql;
        try (InputStream in = context.getAssets().open("database.sql")) {
            // The \A delimiter makes the whole stream a single token, so next() returns the full
            // file.
            sql = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Lines starting with -- are blanked first. The split then happens only at a ";" followed
        // by optional spaces or tabs and a line break, so a ";" in the middle of a line does not
        // end a statement.
        for (String statement : sql.replaceAll("(?m)^--.*$", "").split(";[ \\t]*\\r?\\n")) {
            // Pieces that are empty or only whitespace are skipped, such as the text after the
            // last separator.
            if (!statement.trim().isEmpty()) {
                db.execSQL(statement);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
