/*
 * Lists root-level Cchapter entries, one row each, and passes clicks to the listener handed to the
 * base adapter. A null list is swapped for an empty one, so count and lookup always work on a
 * list. Every row shares the item_content_root view type, which doCreateViewHolder inflates as the
 * layout.
 */
package org.soldalio.newbible.adapter.recycler.book;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import expositors.study.bible.commentary.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.ContentRootBaseViewHolder;
import org.soldalio.newbible.adapter.holder.book.ContentRootBookViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Cchapter;

public class ContentRootBookAdapter extends BaseRecyclerViewAdapter<ContentRootBaseViewHolder> {

    private List<Cchapter> models;

    public ContentRootBookAdapter(List<Cchapter> models, BaseRecyclerViewAdapter.OnItemClickListener listener) {
        super(listener);
        this.models = models;
        // Null input becomes an empty list, so getItemCount returns 0 instead of throwing.
        if (this.models == null) {
            this.models = new ArrayList<>();
        }
    }

    @Override
    protected ContentRootBaseViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType.
        View root = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ContentRootBookViewHolder(root);

    }

    @Override
    public Cchapter getModel(int position) {
        return models.get(position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_content_root;
    }
}
