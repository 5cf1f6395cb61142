/*
 * A row of the statistics list that shows a chapter's title and how many times it was read. The
 * text colours are set once in the constructor.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.model.StatisticsChapterModel;

/**
 * A chapter read and its number of readings.
 */
public class StatisticsPageChapterViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    private final TextView titleTextView;
    private final TextView countTextView;

    public StatisticsPageChapterViewHolder(View itemView) {
        super(itemView);
        titleTextView = itemView.findViewById(R.id.titleTextView);
        countTextView = itemView.findViewById(R.id.countTextView);
        prepareSettingsTextViewsColor(titleTextView, countTextView);
    }

    @Override
    public void updateView(Object object) {
        // Any object that is not a StatisticsChapterModel fails this cast.
        StatisticsChapterModel model = (StatisticsChapterModel) object;
        titleTextView.setText(model.getTitle());
        // The count is shown as a number string.
        countTextView.setText(String.valueOf(model.getReadCount()));
    }
}
