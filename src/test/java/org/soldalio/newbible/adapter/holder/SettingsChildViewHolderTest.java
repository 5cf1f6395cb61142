package org.soldalio.newbible.adapter.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import expositors.study.bible.commentary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.util.Settings;

@RunWith(RobolectricTestRunner.class)
public class SettingsChildViewHolderTest {

    private Settings settings;
    private int changes;

    @Before
    public void setUp() {
        TestSupport.reset();
        settings = Settings.getInstance();
    }

    private <T extends SettingsChildViewHolder> T holder(T holder) {
        holder.setListener(() -> changes++);
        holder.updateView(null);
        return holder;
    }

    private static View inflate(int layout) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    @Test
    public void fontSizeStaysWithinItsBoundsAndAFontIsPicked() {
        View view = inflate(R.layout.panel_settings_content_font);
        holder(new SettingsFontViewHolder(view));
        settings.setTextSize(SettingsFontViewHolder.MAX_SIZE - 1);
        view.findViewById(R.id.moreButton).performClick();
        view.findViewById(R.id.moreButton).performClick();
        assertEquals(SettingsFontViewHolder.MAX_SIZE, settings.getTextSize());
        settings.setTextSize(SettingsFontViewHolder.MIN_SIZE);
        view.findViewById(R.id.lessButton).performClick();
        assertEquals(SettingsFontViewHolder.MIN_SIZE, settings.getTextSize());
        ((ViewGroup) view.findViewById(R.id.fontRadioGroup)).getChildAt(2).performClick();
        assertEquals("monospace", settings.getFontFamily());
        assertEquals(2, changes);
    }

    @Test
    public void thePageColourIsThatOfTheModeInUse() {
        View view = inflate(R.layout.panel_settings_content_color);
        SettingsColorViewHolder holder = holder(new SettingsColorViewHolder(view));
        ViewGroup colors = view.findViewById(R.id.colorContainer);
        colors.getChildAt(1).performClick();
        assertEquals(SettingsColorViewHolder.DAY_COLORS[1], settings.getPageBgColorDay());

        view.findViewById(R.id.nightModeSwitch).performClick();
        assertFalse(settings.isDayMode());
        holder.updateView(null);
        assertTrue(colors.getChildAt(0).isSelected());
        colors.getChildAt(2).performClick();
        assertEquals(SettingsColorViewHolder.NIGHT_COLORS[2], settings.getPageBgColor());
        assertEquals(SettingsColorViewHolder.DAY_COLORS[1], settings.getPageBgColorDay());
        assertEquals(3, changes);
    }

    @Test
    public void audioAndOtherSwitchesAndTheSpeechRateWithinItsBounds() {
        View audio = inflate(R.layout.panel_settings_content_audio);
        holder(new SettingsAudioViewHolder(audio));
        audio.findViewById(R.id.hideAudioSwitch).performClick();
        assertTrue(settings.isSettingsHideAudio());
        settings.setSpeechRate(SettingsAudioViewHolder.MAX_RATE);
        audio.findViewById(R.id.moreButton).performClick();
        audio.findViewById(R.id.lessButton).performClick();
        assertEquals(SettingsAudioViewHolder.MAX_RATE - SettingsAudioViewHolder.STEP, settings.getSpeechRate(), 0.001);

        View other = inflate(R.layout.panel_settings_content_other);
        holder(new SettingsOtherViewHolder(other));
        other.findViewById(R.id.nonPersonalizedAdsSwitch).performClick();
        assertEquals("1", settings.getNonPersonalizedAdsStr());
        assertEquals(3, changes);
    }
}
