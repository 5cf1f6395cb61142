/*
 * Lists sub-chapter Cchapter entries whose list is replaced through setItemsList, with clicks sent
 * to the base adapter's listener. Both count and lookup tolerate a null list.
 */
package org.soldalio.newbible.adapter.recycler.book;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import expositors.study.bible.commentary.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.book.ContentSubBookViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Cchapter;

public class ContentSubBookAdapter extends BaseRecyclerViewAdapter<ContentSubBookViewHolder> {
    private List<Cchapter> itemsList = new ArrayList<>();

    public ContentSubBookAdapter(OnItemClickListener listener) {
        super(listener);
    }

    @Override
    protected ContentSubBookViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // Always inflates item_content_sub_chapter; viewType is not used.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_sub_chapter, parent, false);
        return new ContentSubBookViewHolder(root);

    }

    @Override
    public Cchapter getModel(int position) {
        // Returns null when the list is null or the position is at or past its end.
        return itemsList != null && position < itemsList.size() ? itemsList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return itemsList == null ? 0 : itemsList.size();
    }

    /**
     * Stores the given list, which may be null, without notifying. The caller must refresh the
     * view after calling this.
     */
    public void setItemsList(List<Cchapter> itemsList) {
        this.itemsList = itemsList;
    }
}
