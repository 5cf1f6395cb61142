/*
 * Lists chapter search results (CChapterFind), one item_chapter_find row each, with clicks going
 * to the base adapter's listener. The list given to the constructor is kept as is and also
 * returned by getModels.
 */
package org.soldalio.newbible.adapter.recycler.book;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import expositors.study.bible.commentary.R;

import java.util.List;

import org.soldalio.newbible.adapter.holder.book.SearchChapterBookHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.service.db.book.search.CChapterFind;

public class SearchChapterBookAdapter extends BaseRecyclerViewAdapter<SearchChapterBookHolder> {

    private List<CChapterFind> models;

    public SearchChapterBookAdapter(List<CChapterFind> models, OnItemClickListener listener) {
        super(listener);
        // Stored without a null check; count and lookup use this list directly.
        this.models = models;
    }

    @Override
    protected SearchChapterBookHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter_find, parent, false);
        return new SearchChapterBookHolder(root);
    }

    @Override
    public Object getModel(int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Returns the adapter's own list, so changes made through it affect the rows shown.
     */
    public List<CChapterFind> getModels() {
        return models;
    }
}
