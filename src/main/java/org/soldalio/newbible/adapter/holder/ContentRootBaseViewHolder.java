package org.soldalio.newbible.adapter.holder;

import android.view.View;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * A cell of the contents' root grid.
 */
public class ContentRootBaseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    public ContentRootBaseViewHolder(View view) {
        super(view);
    }
}
