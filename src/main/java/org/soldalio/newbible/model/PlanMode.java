package org.soldalio.newbible.model;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.BaseApplication;

/**
 * How a plan is read: its name and the number of days it takes.
 */
public class PlanMode {

    private String name;
    private int dayCount;

    public void setName(String name) {
        this.name = name;
    }

    public int getDayCount() {
        return dayCount;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    /**
     * The label shown on the plan screen, e.g. "Gospels and Law, 30 days".
     */
    public String getNameString() {
        return BaseApplication.getContext().getString(R.string.plan_mode_name, name, dayCount);
    }
}
