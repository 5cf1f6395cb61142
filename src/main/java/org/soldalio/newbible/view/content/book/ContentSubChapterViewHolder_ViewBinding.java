/*
 * Fills ContentSubChapterViewHolder's divider, grid RecyclerView and title TextView from its root
 * by resource id during ButterKnife.bind; each lookup fails if the id is missing, and the typed
 * ones also fail if the view has another type. unbind does nothing.
 */
package org.soldalio.newbible.view.content.book;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import expositors.study.bible.commentary.R;

public class ContentSubChapterViewHolder_ViewBinding implements Unbinder {
    public ContentSubChapterViewHolder_ViewBinding(ContentSubChapterViewHolder target, View view) {
        target.divider = Utils.findRequiredView(view, R.id.divider, "field 'divider'");
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.titleTextView = Utils.findRequiredViewAsType(view, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
