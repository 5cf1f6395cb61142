/*
 * Fills ContentRootViewHolder's recycler view field from R.id.contentsRootRecyclerView.
 * ButterKnife's required-view lookup throws if the view is missing or of another type. unbind
 * releases nothing.
 */
package org.soldalio.newbible.view.content;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class ContentRootViewHolder_ViewBinding implements Unbinder {
    public ContentRootViewHolder_ViewBinding(ContentRootViewHolder target, View source) {
        target.contentsRootRecyclerView = Utils.findRequiredViewAsType(source, R.id.contentsRootRecyclerView, "field 'contentsRootRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
