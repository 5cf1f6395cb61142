/*
 * The audio section's panel. The switch stores whether the audio buttons are hidden. The less and
 * more buttons step the speech rate within bounds. updateView shows both current values, and each
 * accepted change calls onChange.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.model.SettingsBodyItem;

/**
 * Hiding the Bible reader's audio buttons, and the speech rate of reading aloud (MIN_RATE to
 * MAX_RATE in steps of STEP).
 */
public class SettingsAudioViewHolder extends SettingsChildViewHolder {

    static final float MIN_RATE = 0.5f;
    static final float MAX_RATE = 2f;
    /**
     * 0.5 to 2 in steps of 0.25 gives seven rates. Quarters are exact in float, so the bound
     * checks never drift.
     */
    static final float STEP = 0.25f;

    private final Switch hideAudioSwitch;
    private final TextView labelTextView;
    private final TextView rateTextView;

    public SettingsAudioViewHolder(View itemView) {
        super(itemView);
        hideAudioSwitch = itemView.findViewById(R.id.hideAudioSwitch);
        labelTextView = itemView.findViewById(R.id.labelTextView);
        rateTextView = itemView.findViewById(R.id.valueTextView);
        labelTextView.setText(R.string.settings_speech_rate);
        hideAudioSwitch.setOnCheckedChangeListener((v, checked) -> {
            // updateView's setChecked also fires this listener. The comparison keeps that echo
            // from counting as a change.
            if (checked != settings.isSettingsHideAudio()) {
                settings.setSettingsHideAudio(checked);
                onChange();
            }
        });
        // Out-of-range steps are dropped in setRate. At 2.0, more gives 2.25, which exceeds
        // MAX_RATE and leaves the rate unchanged.
        itemView.findViewById(R.id.lessButton).setOnClickListener(v -> setRate(settings.getSpeechRate() - STEP));
        itemView.findViewById(R.id.moreButton).setOnClickListener(v -> setRate(settings.getSpeechRate() + STEP));
    }

    private void setRate(float rate) {
        if (rate >= MIN_RATE && rate <= MAX_RATE) {
            settings.setSpeechRate(rate);
            onChange();
        }
    }

    @Override
    public void updateView(SettingsBodyItem item) {
        prepareTextColor(hideAudioSwitch, labelTextView, rateTextView);
        hideAudioSwitch.setChecked(settings.isSettingsHideAudio());
        // The rate is shown as a float string, such as "1.25" or "1.0".
        rateTextView.setText(String.valueOf(settings.getSpeechRate()));
    }
}
