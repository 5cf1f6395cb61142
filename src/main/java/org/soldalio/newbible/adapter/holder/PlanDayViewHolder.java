/*
 * Shows one day of a reading plan. bind turns the day number into a calendar date counted from the
 * plan's start and shows the day's reading. The text colours are set from Settings once, when the
 * holder is built.
 */
package org.soldalio.newbible.adapter.holder;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;

import expositors.study.bible.commentary.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * A day of the plan: its date and the chapter it asks to read.
 */
public class PlanDayViewHolder extends ChildViewHolder<PlanDay> {

    /**
     * Formats as month/day/four-digit year, in the default locale and time zone.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    private final TextView dateTextView;
    private final TextView readingTextView;

    public PlanDayViewHolder(View itemView) {
        super(itemView);
        dateTextView = itemView.findViewById(R.id.dateTextView);
        readingTextView = itemView.findViewById(R.id.readingTextView);
        SettingsTextStyleUtil.prepareSettingsTextColor(dateTextView);
        SettingsTextStyleUtil.prepareSettingsTextColor(readingTextView);
    }

    /**
     * Day 1 falls on the plan's start date.
     */
    public void bind(PlanDay planDay, long startDate) {
        // The date is startDate plus (day minus one) whole days. Day 1 gives startDate itself; day
        // 3 gives startDate + 2 × DAY_IN_MILLIS. The product is a long because DAY_IN_MILLIS is a
        // long.
        dateTextView.setText(dateFormat.format(new Date(startDate + (planDay.getDay() - 1) * DateUtils.DAY_IN_MILLIS)));
        readingTextView.setText(planDay.getReading());
    }
}
