/*
 * Variant of the contents row used for the last entry. Its background is set to the page color,
 * and its chapter text always takes the fixed last-item color, whatever the chapter's mode.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class ContentRootLastViewHolder extends ContentRootViewHolder {

    public ContentRootLastViewHolder(View v) {
        super(v);
        backgroundView.setBackgroundColor(Settings.getInstance().getPageBgColor());
    }

    @Override
    protected void updateTextColor(Chapter chapter) {
        ColorUtil.getInstance().setTextColor(chapterTextView, R.color.content_button_text_last);
    }

    /**
     * Returns null instead of the bound background view, which already carries the page color set
     * in the constructor.
     */
    @Override
    public View getBackgroundView() {
        return null;
    }

}
