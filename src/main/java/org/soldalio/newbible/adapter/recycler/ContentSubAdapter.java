/*
 * Lists the chapter numbers given through setItemsList, binding each Integer to a chapter-number
 * row whose clicks go to the listener by position.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import expositors.study.bible.commentary.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.ContentSubViewHolder;

/**
 * The chapter numbers of a book.
 */
public class ContentSubAdapter extends BaseRecyclerViewAdapter<ContentSubViewHolder> {

    /**
     * Starts empty, so the list shows nothing until setItemsList is called.
     */
    private List<Integer> itemsList = new ArrayList<>();

    public ContentSubAdapter(OnItemClickListener listener) {
        super(listener);
    }

    @Override
    protected ContentSubViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentSubViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_content_sub_chapter, parent, false));
    }

    @Override
    public Integer getModel(int position) {
        return itemsList.get(position);
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public void setItemsList(List<Integer> itemsList) {
        // Replaces the list without notifying, so the caller must call notifyDataSetChanged
        // afterwards.
        this.itemsList = itemsList;
    }
}
