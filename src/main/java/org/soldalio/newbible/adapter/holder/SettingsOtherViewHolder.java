package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.Switch;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.model.SettingsBodyItem;

/**
 * The other switches: non-personalised ads.
 */
public class SettingsOtherViewHolder extends SettingsChildViewHolder {

    private final Switch nonPersonalizedAdsSwitch;

    public SettingsOtherViewHolder(View itemView) {
        super(itemView);
        nonPersonalizedAdsSwitch = itemView.findViewById(R.id.nonPersonalizedAdsSwitch);
        nonPersonalizedAdsSwitch.setOnCheckedChangeListener((v, checked) -> {
            if (checked != settings.isNonPersonalizedAds()) {
                settings.setNonPersonalizedAds(checked);
                onChange();
            }
        });
    }

    @Override
    public void updateView(SettingsBodyItem item) {
        prepareTextColor(nonPersonalizedAdsSwitch);
        nonPersonalizedAdsSwitch.setChecked(settings.isNonPersonalizedAds());
    }
}
