/*
 * Clicks through inflated settings holders and checks the values stored in Settings and how many
 * times the shared change listener fires.
 */
package org.soldalio.newbible.adapter.holder;

import static org.junit.Assert.assertEquals;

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
    /**
     * Counts listener calls over every holder bound in one test. JUnit makes a new test object for
     * each test, so the count starts at 0.
     */
    private int changes;

    @Before
    public void setUp() {
        // Reset comes before getInstance, so no Settings object from an earlier test is reused.
        TestSupport.reset();
        settings = Settings.getInstance();
    }

    private static View inflate(int layout) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    private SettingsChildViewHolder bind(SettingsChildViewHolder holder) {
        // Every holder reports to the same counter; updateView(null) then loads the holder before
        // any click.
        holder.setListener(() -> changes++);
        holder.updateView(null);
        return holder;
    }

    @Test
    public void textSizeAndSpeechRateStayWithinTheirBounds() {
        View font = bind(new SettingsFontViewHolder(inflate(R.layout.panel_settings_content_font))).itemView;
        // At MAX_SIZE the more click cannot go higher, so the less click that follows leaves
        // MAX_SIZE - 1.
        settings.setTextSize(SettingsFontViewHolder.MAX_SIZE);
        font.findViewById(R.id.moreButton).performClick();
        font.findViewById(R.id.lessButton).performClick();
        assertEquals(SettingsFontViewHolder.MAX_SIZE - 1, settings.getTextSize());
        ((ViewGroup) font.findViewById(R.id.fontRadioGroup)).getChildAt(2).performClick();
        // The third radio button is expected to store the monospace family.
        assertEquals("monospace", settings.getFontFamily());

        View audio = bind(new SettingsAudioViewHolder(inflate(R.layout.panel_settings_content_audio))).itemView;
        // Likewise, less at MIN_RATE stays put, and more then gives MIN_RATE + STEP.
        settings.setSpeechRate(SettingsAudioViewHolder.MIN_RATE);
        audio.findViewById(R.id.lessButton).performClick();
        audio.findViewById(R.id.moreButton).performClick();
        assertEquals(SettingsAudioViewHolder.MIN_RATE + SettingsAudioViewHolder.STEP, settings.getSpeechRate(), 0.001);
        // Five clicks and three changes: the test expects the two clicks at a bound to report
        // nothing.
        assertEquals(3, changes);
    }

    @Test
    public void thePageColourIsThatOfTheModeInUseAndAdsTurnNonPersonalised() {
        SettingsChildViewHolder holder = bind(new SettingsColorViewHolder(inflate(R.layout.panel_settings_content_color)));
        ViewGroup colors = holder.itemView.findViewById(R.id.colorContainer);
        // Child 1 picks a day colour. The switch then turns night mode on, and updateView(null)
        // reloads the holder before child 2 is tapped.
        colors.getChildAt(1).performClick();
        holder.itemView.findViewById(R.id.nightModeSwitch).performClick();
        holder.updateView(null);
        colors.getChildAt(2).performClick();
        // The night tap sets the page colour in use, while the day colour keeps the earlier
        // choice.
        assertEquals(SettingsColorViewHolder.NIGHT_COLORS[2], settings.getPageBgColor());
        assertEquals(SettingsColorViewHolder.DAY_COLORS[1], settings.getPageBgColorDay());

        bind(new SettingsOtherViewHolder(inflate(R.layout.panel_settings_content_other))).itemView
            .findViewById(R.id.nonPersonalizedAdsSwitch).performClick();
        // The ads switch is stored as the string 1.
        assertEquals("1", settings.getNonPersonalizedAdsStr());
        // The colour, switch, colour and ads-switch taps are each expected to report once.
        assertEquals(4, changes);
    }
}
