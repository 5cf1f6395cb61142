/*
 * The header of the statistics list. It shows the totals, the week or month switch and a bar chart
 * of readings per day. updateView fills all three from a StatisticsHeaderModel. updateChart
 * redraws only the chart, and the mode listener reports which mode the user picked.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.StatisticsHeaderModel;
import org.soldalio.newbible.view.BarChartView;

/**
 * The totals and the chart of readings per day, with its week or month switch.
 */
public class StatisticsPageHeaderViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    private final TextView totalTextView;
    private final RadioGroup chartModeGroup;
    private final BarChartView chartView;

    public interface ChartModeChangeListener {
        /**
         * True for the week view, false for the month view.
         */
        void onChartModeChange(boolean weekMode);
    }

    public StatisticsPageHeaderViewHolder(View itemView) {
        super(itemView);
        totalTextView = itemView.findViewById(R.id.totalTextView);
        chartModeGroup = itemView.findViewById(R.id.chartModeGroup);
        chartView = itemView.findViewById(R.id.chartView);
        prepareSettingsTextViewsColor(totalTextView, itemView.findViewById(R.id.weekButton),
            itemView.findViewById(R.id.monthButton));
    }

    public void setChartModeChangeListener(ChartModeChangeListener listener) {
        // Only the week button's id gives true. Any other id, including -1 when the group is
        // cleared, means month. check() in updateView also fires this listener when it changes the
        // checked button.
        chartModeGroup.setOnCheckedChangeListener((group, id) -> listener.onChartModeChange(id == R.id.weekButton));
    }

    @Override
    public void updateView(Object object) {
        StatisticsHeaderModel model = (StatisticsHeaderModel) object;
        // The string resource is given the read count first and the chapter count second.
        totalTextView.setText(mContext.getString(R.string.statistics_total, model.getReadCount(), model.getChapterCount()));
        chartModeGroup.check(model.isChartWeekMode() ? R.id.weekButton : R.id.monthButton);
        updateChart(model);
    }

    public void updateChart(StatisticsHeaderModel model) {
        // Day counts are computed up to the current time.
        chartView.setValues(model.getDayCounts(System.currentTimeMillis()));
    }
}
