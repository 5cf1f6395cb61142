/*
 * Shows a statistics page as one header row followed by one row per chapter model. Adapter
 * position 0 is always the header, and chapter i sits at position i + 1. The header row also
 * handles its own chart-mode switching. View types are layout resource ids, and doCreateViewHolder
 * inflates them directly.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import expositors.study.bible.commentary.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.StatisticsPageChapterViewHolder;
import org.soldalio.newbible.adapter.holder.StatisticsPageHeaderViewHolder;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.model.StatisticsHeaderModel;

public class StatisticsPageAdapter extends BaseRecyclerViewAdapter<BaseRecyclerViewAdapter.BaseViewHolder> {


    /**
     * Starts empty, so the header row exists even before any chapters are set.
     */
    private List<StatisticsChapterModel> models = new ArrayList<>();
    private StatisticsHeaderModel headerModel;

    public StatisticsPageAdapter() {
        // No item click listener is passed to the base adapter.
        super(null);
    }

    /**
     * Replaces the list without any notify call, so the caller must refresh the view.
     */
    public void setModels(List<StatisticsChapterModel> models) {
        this.models = models;
    }

    public void setHeaderModel(StatisticsHeaderModel headerModel) {
        this.headerModel = headerModel;
        // The header always lives at position 0, so only that row is redrawn.
        notifyItemChanged(0);
    }

    @Override
    protected BaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.item_statistics_page_header) {
            StatisticsPageHeaderViewHolder holder = new StatisticsPageHeaderViewHolder(view);
            // The header model is read when the mode changes, not at creation. The holder
            // therefore always updates whichever model was set last.
            holder.setChartModeChangeListener((mode) -> {
                headerModel.setChartWeekMode(mode);
                holder.updateChart(headerModel);
            });
            return holder;
        }

        return new StatisticsPageChapterViewHolder(view);
    }

    @Override
    public Object getModel(int position) {
        // With no chapters, every position resolves to the header. Otherwise position p maps to
        // chapter p - 1.
        if (position == 0 || models == null || models.isEmpty()) {
            return headerModel;
        }
        return models.get(position - 1);
    }

    @Override
    public int getItemCount() {
        // The + 1 counts the header row.
        return models.size() + 1;
    }

    /**
     * Matches by id and copies only the read count into the stored model. For example, a match at
     * list index 2 redraws adapter position 3. Only the first match is updated, and an unknown id
     * changes nothing.
     */
    public void updateReadCount(StatisticsChapterModel model) {
        for (int i = 0; i < models.size(); i++) {
            if (model.getId() == models.get(i).getId()) {
                models.get(i).setReadCount(model.getReadCount());
                notifyItemChanged(i + 1);
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? R.layout.item_statistics_page_header : R.layout.item_statistic_chapter;
    }
}
