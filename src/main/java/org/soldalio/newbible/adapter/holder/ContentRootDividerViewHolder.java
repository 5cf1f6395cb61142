/*
 * Draws a divider row in the contents list. Its color is set once at construction from the day or
 * night mode, and because it shows no data, updateView leaves it as it is.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import butterknife.BindView;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.util.Settings;

public class ContentRootDividerViewHolder extends ContentRootBaseViewHolder {

    @BindView(R.id.divider)
    View divider;

    public ContentRootDividerViewHolder(View v) {
        super(v);
        // This runs after super(v), which must have bound the divider field.
        divider.setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.content_divider : R.color.divider_n);
    }

    @Override
    public void updateView(Object object) {

    }
}
