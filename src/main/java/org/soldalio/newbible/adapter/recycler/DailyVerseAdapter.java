/*
 * Shows one row per DailyVerse. Each holder receives the action listener and reports the verse,
 * the action and its position. The base item click is off because null is passed as the listener.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import expositors.study.bible.commentary.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.DailyVerseViewHolder;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.model.DailyVerseAction;

public class DailyVerseAdapter extends BaseRecyclerViewAdapter<DailyVerseViewHolder> {

    public interface DailyVerseActionListener {
        void onDailyVerseAction(DailyVerse dailyVerse, DailyVerseAction action, int position);
    }

    private final DailyVerseActionListener actionListener;
    /**
     * Starts empty, so getItemCount is 0 until setModels is called.
     */
    private List<DailyVerse> models = new ArrayList<>();

    public DailyVerseAdapter(DailyVerseActionListener actionListener) {
        super(null);
        this.actionListener = actionListener;
    }

    public void setModels(List<DailyVerse> models) {
        this.models = models;
        // Redraws every row, since no finer change is known here.
        notifyDataSetChanged();
    }

    @Override
    protected DailyVerseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new DailyVerseViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_daily_verse, parent, false), actionListener);
    }

    @Override
    public DailyVerse getModel(int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }
}
