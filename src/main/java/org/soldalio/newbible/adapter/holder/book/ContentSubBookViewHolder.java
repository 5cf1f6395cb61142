/*
 * Binds a Cchapter as a nested contents row. Its label comes from
 * ContentBookBuilder.getItemSubName rather than from the raw title, and getBackgroundView returns
 * backgroundView to the base holder.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.view.View;
import android.widget.TextView;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.view.builder.ContentBookBuilder;

public class ContentSubBookViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    View backgroundView;
    TextView subChapterTextView;

    public ContentSubBookViewHolder(View view){
        super(view);
    }

    @Override
    public void updateView(Object data) {
        prepareSettingsTextColor(subChapterTextView);
        Cchapter cchapter = (Cchapter)data;
        // A null item leaves the previous label in place, but the current text colour has already
        // been applied above.
        if(cchapter==null){
            return;
        }
        subChapterTextView.setText(ContentBookBuilder.getItemSubName(cchapter));
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}
