/*
 * Binds a Comments entry as a contents row, showing its title in subChapterTextView.
 * getBackgroundView returns backgroundView to the base holder.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.view.View;
import android.widget.TextView;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Comments;

public class ContentTextBookViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    View backgroundView;
    TextView subChapterTextView;

    public ContentTextBookViewHolder(View view){
        super(view);
    }

    @Override
    public void updateView(Object data) {
        prepareSettingsTextColor(subChapterTextView);
        // The instanceof test covers both null and items of any other type. In either case only
        // the text colour is refreshed and the old title stays.
        if (!(data instanceof Comments)) {
            return;
        }
        Comments comments = (Comments) data;
        subChapterTextView.setText(comments.getTitle());
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}
