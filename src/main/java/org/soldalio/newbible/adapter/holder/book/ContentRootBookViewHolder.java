/*
 * Binds a Cchapter as a top-level contents row and shows its title in chapterTextView.
 * getBackgroundView hands backgroundView to the ContentRootBaseViewHolder base.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.view.View;
import android.widget.TextView;

import org.soldalio.newbible.adapter.holder.ContentRootBaseViewHolder;
import org.soldalio.newbible.dao.model.Cchapter;

public class ContentRootBookViewHolder extends ContentRootBaseViewHolder {

    View backgroundView;
    TextView chapterTextView;

    public ContentRootBookViewHolder(View view){
        super(view);
    }

    @Override
    public void updateView(Object data) {
        prepareSettingsTextColor(chapterTextView);
        Cchapter cchapter = (Cchapter)data;
        // The text colour is set before this check, so a null item keeps the previous title but
        // gets the refreshed colour.
        if(cchapter==null){
            return;
        }
        chapterTextView.setText(cchapter.getTitle());
        chapterTextView.invalidate();
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }
}
