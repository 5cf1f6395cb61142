/*
 * The header row of one month in the plan. It inherits the tap-to-expand background from
 * DailyReadingBaseViewHolder and shows the month's name.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.model.DailyPlanMonth;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class PlanMonthViewHolder extends DailyReadingBaseViewHolder {

    private final TextView titleTextView;

    public PlanMonthViewHolder(View itemView) {
        super(itemView);
        titleTextView = itemView.findViewById(R.id.titleTextView);
        // The colour is set once here, so a mode change shows only in newly created holders.
        SettingsTextStyleUtil.prepareSettingsTextColor(titleTextView);
    }

    public void bind(DailyPlanMonth month) {
        titleTextView.setText(month.getName());
    }
}
