/*
 * Reads reading plans. getUserPlanId takes the highest plan id. getPlanByIdObservable builds a
 * Plan inside a Single, so its queries run only on subscription. It first reads the plan row
 * joined with its mode, then, when withDays is set, reads the plan's days joined with their
 * chapters. Both queries use the same database handle taken once per call.
 */
package org.soldalio.newbible.service.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.PlanMode;

public class PlanDBService {

    /**
     * The id of the user's plan, the one made last; 0 when there is none.
     */
    public long getUserPlanId() {
        // An aggregate over an empty table still yields one row holding NULL, so the result then
        // comes from getLong on a NULL column.
        try (Cursor c = DatabaseHelper.getDatabase().rawQuery("SELECT MAX(_id) FROM plan", null)) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    /**
     * The plan with its mode and, when withDays, its days in order; each day reads a chapter,
     * named by its book and number. Fails when there is no plan with this id.
     */
    public Single<Plan> getPlanByIdObservable(long id, boolean withDays) {
        return Single.fromCallable(() -> {
            SQLiteDatabase db = DatabaseHelper.getDatabase();
            Plan plan = new Plan();
            // The LEFT JOIN keeps the plan even when no plan_mode row matches its mode_id.
            try (Cursor c = db.rawQuery("SELECT p.title, p.mode_id, p.start_date, m.name, m.day_count FROM plan p "
                + "LEFT JOIN plan_mode m ON m._id = p.mode_id WHERE p._id = ?", DatabaseHelper.args(id))) {
                if (!c.moveToFirst()) {
                    // Thrown inside fromCallable, so the Single signals it through onError instead
                    // of throwing to the caller.
                    throw new IllegalArgumentException("No plan " + id);
                }
                plan.setTitle(c.getString(0));
                plan.setMode_id(c.getLong(1));
                plan.setStart_date(c.getLong(2));
                // A NULL name means no matching mode row, and planMode is then left unset.
                if (!c.isNull(3)) {
                    PlanMode planMode = new PlanMode();
                    planMode.setName(c.getString(3));
                    planMode.setDayCount(c.getInt(4));
                    plan.setPlanMode(planMode);
                }
            }
            if (withDays) {
                List<PlanDay> days = new ArrayList<>();
                // The LEFT JOIN keeps days whose chapter is missing; their reading is then NULL,
                // because concatenating NULL yields NULL. Otherwise a day reads, for example,
                // "Genesis 1".
                try (Cursor c = db.rawQuery("SELECT d._id, d.day, ch.title || ' ' || ch.num FROM plan_day d "
                    + "LEFT JOIN chapter ch ON ch._id = d.chapter_id WHERE d.plan_id = ? ORDER BY d.day", DatabaseHelper.args(id))) {
                    while (c.moveToNext()) {
                        PlanDay planDay = new PlanDay();
                        planDay.setId(c.getLong(0));
                        planDay.setDay(c.getInt(1));
                        planDay.setReading(c.getString(2));
                        days.add(planDay);
                    }
                }
                // Days are set only when withDays is true; otherwise the plan's days are left
                // untouched.
                plan.setPlanDays(days);
            }
            return plan;
        });
    }
}
