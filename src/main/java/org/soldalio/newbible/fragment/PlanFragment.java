/*
 * Shows one reading plan, chosen by the "planId" argument, as a list of months that each hold
 * their plan days. initActions sets colours and list spacing, then loads the plan asynchronously
 * through PlanDBService. loadPlanComplete fills in the toolbar title, mode label and date range,
 * and builds the expandable adapter. Scroll position and adapter state are saved in
 * onSaveInstanceState and applied again only after the plan has loaded, because the adapter does
 * not exist before then.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import expositors.study.bible.commentary.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.PlanExpandableAdapter;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.DailyPlanMonth;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.comparator.DailyPlanMonthComparator;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.util.CalendarUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class PlanFragment extends BaseFragment {

    /**
     * Package-private so PlanFragment_ViewBinding can assign these views.
     */
    TextView dateTextView;
    TextView modeTextView;
    RecyclerView recyclerView;
    View divider;
    private LinearLayoutManager layoutManager;
    private DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * Formats each day's date as a month-and-year key that groups days into months in getModels.
     */
    private DateFormat monthFormat = new SimpleDateFormat("MM/yy");
    private PlanExpandableAdapter planExpandableAdapter;
    private Plan plan;
    private Parcelable layoutManagerState;
    private Bundle savedInstanceState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so loadPlanComplete can restore the adapter's state after the asynchronous load
        // finishes.
        this.savedInstanceState = savedInstanceState;
        if (this.savedInstanceState != null) {
            layoutManagerState = savedInstanceState.getParcelable("layoutManagerState");
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_plan;
    }

    @Override
    protected void initActions() {
        mToolbar.setTitle("");
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);


        // Divider and mode-label colours follow day or night mode.
        divider.setBackgroundResource(settings.isDayMode() ? R.color.content_divider : R.color.divider_n);


        modeTextView.setBackgroundResource(settings.isDayMode() ? R.color.daily_reading_mode_label : R.color.daily_reading_mode_label_n);
        ColorUtil.getInstance().setTextColor(modeTextView, settings.isDayMode() ? R.color.text_title : R.color.toolbar_color_n);

        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));
        BaseRecyclerViewAdapter.addBottomSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));

        PlanDBService planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        // A missing or non-positive planId, or a plan that cannot be read, leaves the screen empty
        // with a blank title.
        long id = 0;
        if (getArguments() != null) {
            id = getArguments().getLong("planId", 0);
        }
        if (id < 1) {
            return;
        }
        // Errors are only logged, so a failed load leaves the screen empty.
        addDisposable(planDBService.getPlanByIdObservable(id, true).compose(RxUtil.applyNetSchedulersSingle())
                .subscribe(this::loadPlanComplete, e -> Log.e(e.getMessage(), e.getMessage(), e)));
    }

    private void loadPlanComplete(Plan plan) {
        this.plan = plan;
        mToolbar.setTitle(this.plan.getTitle());

        PlanMode planMode = this.plan.getPlanMode();

        if (planMode != null) {
            modeTextView.setText(planMode.getNameString());
        }

        dateTextView.setText(getDate(this.plan));

        planExpandableAdapter = new PlanExpandableAdapter(getModels(), this.plan.getMode_id(), this.plan.getStart_date());
        recyclerView.setAdapter(planExpandableAdapter);
        // Restored after setAdapter so the layout manager has items to scroll to.
        if (layoutManagerState != null) {
            layoutManager.onRestoreInstanceState(layoutManagerState);
        }
        if (savedInstanceState != null) {
            planExpandableAdapter.onRestoreInstanceState(savedInstanceState);
        }
    }

    private String getDate(Plan plan) {
        // The end date is the start plus (day count − 1) days, so a 30-day plan ends 29 days after
        // its start. With no days, the end falls one day before the start.
        return getDateFormat(plan.getStart_date()) + " - " + getDateFormat(plan.getStart_date() + (plan.getPlanDays().size() - 1) * DateUtils.DAY_IN_MILLIS);
    }

    private String getDateFormat(long dateTime) {
        return dateFormat.format(new Date(dateTime));
    }

    private List<DailyPlanMonth> getModels() {
        // Progress is hidden first and shown again only when the number of stored days differs
        // from the count the plan mode expects.
        mNavigationHandler.hideProgress();
        // A missing plan, day list or mode gives an empty month list.
        if (plan == null || plan.getPlanDays() == null || plan.getPlanMode() == null) {
            return new ArrayList<>();
        }
        Map<String, DailyPlanMonth> planMonthHashMap = new HashMap<>();
        final long startTime = plan.getStart_date();
        if (plan.getPlanDays().size() != plan.getPlanMode().getDayCount()) {
            mNavigationHandler.showProgress();
        }
        for (PlanDay planDay : plan.getPlanDays()) {

            // Day numbers start at 1: day 1 falls on startTime and day 3 two days later.
            long time = startTime + (planDay.getDay() - 1) * DateUtils.DAY_IN_MILLIS;
            String date = monthFormat.format(new Date(time));
            // Each month bucket is created by the first day in list order that falls in it, and
            // takes its time and name from that day.
            if (!planMonthHashMap.containsKey(date)) {
                DailyPlanMonth planMonth = new DailyPlanMonth();
                planMonth.setName(getMonthName(time));
                planMonth.setPlanDays(new ArrayList<>());
                planMonth.setTime(time);
                planMonthHashMap.put(date, planMonth);
            }
            // Days with an id of 0 or less still create their month but are not added to its child
            // list.
            if (planDay.getId() > 0) {
                planMonthHashMap.get(date).getChildList().add(planDay);
            }
        }

        List<DailyPlanMonth> list = new ArrayList<>();
        list.addAll(planMonthHashMap.values());
        // HashMap order is arbitrary, so the comparator gives the months a defined order.
        Collections.sort(list, new DailyPlanMonthComparator());

        return list;
    }

    private String getMonthName(long time) {
        Calendar mcurrentTime = Calendar.getInstance();
        mcurrentTime.setTime(new Date(time));

        int month = mcurrentTime.get(Calendar.MONTH);
        int year = mcurrentTime.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based; CalendarUtil turns that index into a name, and the year is
        // appended.
        return CalendarUtil.getInstance().getMonthName(getActivity(), month) + ", " + year;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        outState.putParcelable("layoutManagerState", layoutManager.onSaveInstanceState());
        super.onSaveInstanceState(outState);
        // Adapter state exists only after the plan has loaded, so before that only the scroll
        // position is saved.
        if (planExpandableAdapter != null) {
            planExpandableAdapter.onSaveInstanceState(outState);
        }
    }
}
