/*
 * Holds a reading plan as plain fields with getters and setters, including its list of days.
 */
package org.soldalio.newbible.dao.model;

import java.util.List;

import org.soldalio.newbible.model.PlanMode;

/**
 * A reading plan: its mode, the start date (ms) of day 1 and its days.
 */
public class Plan {

    private String title;
    /**
     * A numeric id held beside the PlanMode value, and setting one does not change the other.
     */
    private long mode_id;
    private long start_date;
    private PlanMode planMode;
    /**
     * Held as given rather than copied, and null until set.
     */
    private List<PlanDay> planDays;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getMode_id() {
        return mode_id;
    }

    public void setMode_id(long mode_id) {
        this.mode_id = mode_id;
    }

    public long getStart_date() {
        return start_date;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }

    public PlanMode getPlanMode() {
        return planMode;
    }

    public void setPlanMode(PlanMode planMode) {
        this.planMode = planMode;
    }

    public List<PlanDay> getPlanDays() {
        return planDays;
    }

    public void setPlanDays(List<PlanDay> planDays) {
        this.planDays = planDays;
    }
}
