/*
 * Shows the Comments rows of a chapter, with clicks sent to the base adapter's listener. setModels
 * turns null into an empty list, and the constructor calls it with null, so the adapter starts
 * empty. Lookups outside the list return null rather than throwing.
 */
package org.soldalio.newbible.adapter.recycler.book;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import expositors.study.bible.commentary.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.book.ContentTextBookViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Comments;

public class ContentTextChapterBookAdapter extends BaseRecyclerViewAdapter<ContentTextBookViewHolder> {

    private List<Comments> models;


    public ContentTextChapterBookAdapter(OnItemClickListener listener) {
        super(listener);
        // Goes through setModels so the null-to-empty rule also applies at construction.
        setModels(null);
    }

    @Override
    protected ContentTextBookViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the item_content_sub_chapter layout for every row, whatever viewType is passed.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_sub_chapter, parent, false);
        return new ContentTextBookViewHolder(root);
    }

    @Override
    public Comments getModel(int position) {
        // Guards both ends of the range. For example, position -1 or size returns null.
        return models != null && position >= 0 && position < models.size() ? models.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * Does not notify; the caller must refresh after replacing the list.
     */
    public void setModels(List<Comments> models) {
        this.models = models;
        if (this.models == null) {
            this.models = new ArrayList<>();
        }
    }
}
