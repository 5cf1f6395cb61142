/*
 * Assigns ContentRootViewHolder's grid RecyclerView from its root by resource id during
 * ButterKnife.bind, failing if the id is missing or the view is not a RecyclerView; unbind does
 * nothing.
 */
package org.soldalio.newbible.view.content.book;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class ContentRootViewHolder_ViewBinding implements Unbinder {
    public ContentRootViewHolder_ViewBinding(ContentRootViewHolder target, View view) {
        target.contentsRootRecyclerView = Utils.findRequiredViewAsType(view, R.id.contentsRootRecyclerView, "field 'contentsRootRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
