/*
 * Shows a number cell. The text colour is reapplied on each bind, so a recycled cell follows the
 * current settings.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * A number cell of the contents: a chapter of a book.
 */
public class ContentSubViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    View backgroundView;
    TextView subChapterTextView;

    public ContentSubViewHolder(View view) {
        super(view);
    }

    @Override
    public void updateView(Object data) {
        prepareSettingsTextColor(subChapterTextView);
        // The bound object's string form is shown; an Integer 5 gives "5".
        subChapterTextView.setText(String.valueOf(data));
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}
