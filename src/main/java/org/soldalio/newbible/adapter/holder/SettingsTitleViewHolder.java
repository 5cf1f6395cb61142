/*
 * The header row of a settings section. A tap anywhere on it expands or collapses the section.
 * bind paints the background for the current mode and shows the title's string resource.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.model.SettingsTitleItem;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * A section's title: a tap opens or closes its panel.
 */
public class SettingsTitleViewHolder extends ParentViewHolder<SettingsTitleItem, SettingsBodyItem> {

    private final TextView titleTextView;

    public SettingsTitleViewHolder(View itemView) {
        super(itemView);
        titleTextView = itemView.findViewById(R.id.titleTextView);
        // Makes the whole item view toggle the section, not only a dedicated control.
        setMainItemClickToExpand();
    }

    public void bind(SettingsTitleItem item) {
        // The background and text colour are redone on every bind, so a mode change shows once the
        // row is bound again.
        itemView.setBackgroundResource(Settings.getInstance().isDayMode() ? R.color.daily_reading_mode_color_1 : R.color.label_bg_n);
        SettingsTextStyleUtil.prepareSettingsTextColor(titleTextView);
        titleTextView.setText(item.getTitleResId());
    }
}
