/*
 * Fills ContentTextChapterViewHolder's recycler view and title fields from the root view through
 * ButterKnife's required-view lookups, which throw on a missing id or a wrong type. It runs from
 * ButterKnife.bind in the holder's constructor. unbind does nothing.
 */
package org.soldalio.newbible.view.content;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class ContentTextChapterViewHolder_ViewBinding implements Unbinder {

    public ContentTextChapterViewHolder_ViewBinding(ContentTextChapterViewHolder target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
