package org.soldalio.newbible.adapter.holder;

import android.view.View;

/**
 * A number cell of the contents: a verse of a chapter.
 */
public class ContentTextViewHolder extends ContentSubViewHolder {

    public ContentTextViewHolder(View view) {
        super(view);
    }
}
