/*
 * Shows a plan as months that open into their days, using the expandable RecyclerView library.
 * Parent rows bind a DailyPlanMonth. Child rows bind a PlanDay together with the start date kept
 * from construction, which is the same for every day.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;

import expositors.study.bible.commentary.R;

import java.util.List;

import org.soldalio.newbible.adapter.holder.PlanDayViewHolder;
import org.soldalio.newbible.adapter.holder.PlanMonthViewHolder;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.DailyPlanMonth;

/**
 * The months of a plan, each opening into its days. The inherited onSaveInstanceState and
 * onRestoreInstanceState keep which months are open.
 */
public class PlanExpandableAdapter
        extends ExpandableRecyclerAdapter<DailyPlanMonth, PlanDay, PlanMonthViewHolder, PlanDayViewHolder> {

    /**
     * Milliseconds, the same unit Plan gives for its start date, and the same value goes to every
     * day row.
     */
    private final long startDate;

    /**
     * modeId is not needed to show the days; startDate is the date of day 1.
     */
    public PlanExpandableAdapter(List<DailyPlanMonth> months, long modeId, long startDate) {
        // The library takes the months as its parent list and works out the flat row positions of
        // the months and their days from it.
        super(months);
        this.startDate = startDate;
    }

    @Override
    public PlanMonthViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup, int viewType) {
        return new PlanMonthViewHolder(LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.item_plan_month, parentViewGroup, false));
    }

    @Override
    public PlanDayViewHolder onCreateChildViewHolder(ViewGroup childViewGroup, int viewType) {
        return new PlanDayViewHolder(LayoutInflater.from(childViewGroup.getContext()).inflate(R.layout.item_plan_day, childViewGroup, false));
    }

    @Override
    public void onBindParentViewHolder(PlanMonthViewHolder holder, int parentPosition, DailyPlanMonth month) {
        holder.bind(month);
    }

    @Override
    public void onBindChildViewHolder(PlanDayViewHolder holder, int parentPosition, int childPosition, PlanDay planDay) {
        // childPosition is not used, because the day itself arrives as planDay.
        holder.bind(planDay, startDate);
    }
}
