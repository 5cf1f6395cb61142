/*
 * The panel for the remaining options. Its switch stores whether ads are non-personalised and
 * calls onChange. A button clears the synced user data through SyncService.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.Switch;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.service.sync.SyncService;

/**
 * The other switches: non-personalised ads; and the button that deletes the synced data.
 */
public class SettingsOtherViewHolder extends SettingsChildViewHolder {

    private final Switch nonPersonalizedAdsSwitch;

    public SettingsOtherViewHolder(View itemView) {
        super(itemView);
        nonPersonalizedAdsSwitch = itemView.findViewById(R.id.nonPersonalizedAdsSwitch);
        nonPersonalizedAdsSwitch.setOnCheckedChangeListener((v, checked) -> {
            // Guards against the echo from updateView's setChecked, as in the other panels.
            if (checked != settings.isNonPersonalizedAds()) {
                settings.setNonPersonalizedAds(checked);
                onChange();
            }
        });
        // Calls SyncService.clearUserData on each tap. No Settings value changes, so onChange is
        // not called.
        itemView.findViewById(R.id.clearSyncDataButton).setOnClickListener(v -> SyncService.clearUserData());
    }

    @Override
    public void updateView(SettingsBodyItem item) {
        prepareTextColor(nonPersonalizedAdsSwitch);
        nonPersonalizedAdsSwitch.setChecked(settings.isNonPersonalizedAds());
    }
}
