/*
 * Merges plans through SyncMerge but rewrites the local side itself, so that each plan's chapter
 * list is stored as numbered plan_day rows.
 */
package org.soldalio.newbible.service.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import io.reactivex.Observable;

import org.soldalio.newbible.model.export.PlanSync;
import org.soldalio.newbible.service.db.DatabaseHelper;

/**
 * The reading plans with their days.
 */
public class SyncPlansService {

    public Observable<Boolean> syncPlansObservable() {
        return SyncMerge.sync("plans", PlanSync.class, "plan", null, PlanSync::new, plans -> {
            SQLiteDatabase db = DatabaseHelper.getDatabase();
            // Days are deleted before plans so that none is left pointing at a removed plan; both
            // tables are emptied because the merged set replaces them whole.
            db.delete("plan_day", null, null);
            db.delete("plan", null, null);
            for (PlanSync plan : plans) {
                // Days take the id of the newly inserted plan row, and list index 0 becomes day 1.
                long planId = db.insertOrThrow("plan", null, plan.toValues());
                for (int i = 0; i < plan.chapters.size(); i++) {
                    ContentValues values = new ContentValues();
                    values.put("plan_id", planId);
                    values.put("day", i + 1);
                    values.put("chapter_id", plan.chapters.get(i));
                    db.insertOrThrow("plan_day", null, values);
                }
            }
        });
    }
}
