/*
 * Fills ContentSubChapterViewHolder's divider, recycler view and title fields from the root view
 * through ButterKnife's required-view lookups, which throw if an id is missing or has another
 * type. It runs from ButterKnife.bind in the holder's constructor, before the divider is coloured
 * there. unbind does nothing.
 */
package org.soldalio.newbible.view.content;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class ContentSubChapterViewHolder_ViewBinding implements Unbinder {

    public ContentSubChapterViewHolder_ViewBinding(ContentSubChapterViewHolder target, View source) {
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
