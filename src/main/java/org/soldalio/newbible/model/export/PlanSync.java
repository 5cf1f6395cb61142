package org.soldalio.newbible.model.export;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.service.db.DatabaseHelper;

/**
 * A reading plan (a row of plan) with the chapter of each day (plan_day), under its start date.
 * A plan does not change once made, so its start date is also its date.
 */
public class PlanSync extends SyncModel {

    public String title;
    public long mode_id;
    public List<Long> chapters = new ArrayList<>();

    public PlanSync() {
    }

    public PlanSync(Cursor c) {
        title = getString(c, "title");
        mode_id = getLong(c, "mode_id");
        date = getLong(c, "start_date");
        try (Cursor days = DatabaseHelper.getDatabase().rawQuery("SELECT chapter_id FROM plan_day WHERE plan_id = ? "
            + "ORDER BY day", DatabaseHelper.args(getLong(c, "_id")))) {
            while (days.moveToNext()) {
                chapters.add(days.getLong(0));
            }
        }
    }

    @Override
    public long key() {
        return date;
    }

    @Override
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("mode_id", mode_id);
        values.put("start_date", date);
        return values;
    }
}
