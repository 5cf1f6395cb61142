package org.soldalio.newbible.model;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

import org.soldalio.newbible.dao.model.PlanDay;

/**
 * The days of a plan that fall in one month; time is that of a day in it.
 */
public class DailyPlanMonth implements Parent<PlanDay> {

    private String name;
    private long time;
    private List<PlanDay> planDays;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setPlanDays(List<PlanDay> planDays) {
        this.planDays = planDays;
    }

    @Override
    public List<PlanDay> getChildList() {
        return planDays;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
