package org.soldalio.newbible.adapter.holder;

import android.view.View;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import butterknife.ButterKnife;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.DailyPlanMonth;
import org.soldalio.newbible.util.Settings;

/**
 * A row of the plan that holds days: a tap on its background opens or closes them.
 */
public class DailyReadingBaseViewHolder extends ParentViewHolder<DailyPlanMonth, PlanDay> {

    View backgroundView;

    public DailyReadingBaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        backgroundView.setOnClickListener(this);
        backgroundView.setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.daily_reading_mode_color_1 : R.color.label_bg_n);
    }
}
