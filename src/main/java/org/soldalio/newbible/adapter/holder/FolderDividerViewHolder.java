/*
 * Divider row in the folder list, colored once at construction with the content divider color in
 * day mode and the night divider color otherwise. It carries no data, so updateView does nothing.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.util.Settings;

public class FolderDividerViewHolder extends FolderBaseViewHolder {

    @BindView(R.id.divider)
    View divider;

    public FolderDividerViewHolder(View v) {
        super(v);
        boolean dayMode = Settings.getInstance().isDayMode();
        int dividerColorRes = dayMode ? R.color.content_divider : R.color.divider_n;
        // ContextCompat.getColor resolves the resource to an ARGB value first, since
        // setBackgroundColor expects a color value rather than a resource id.
        divider.setBackgroundColor(ContextCompat.getColor(v.getContext(), dividerColorRes));
    }

    public void updateView(Object object) {

    }
}
