/*
 * Drives MainActivity under Robolectric to check the settings screen. One test shows that night
 * mode and a larger font change both the sample text and the open Bible page, and that they are
 * stored. The other shows that only the Bible's settings list has the audio section and the
 * read-aloud button. Each test starts from TestSupport.reset() and a freshly set-up activity, then
 * moves between screens through the navigation drawer. After each step that posts work, settle()
 * runs the main looper so fragments and lists are built before views are read.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import expositors.study.bible.commentary.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.util.Settings;

/**
 * The h900dp qualifier gives a tall screen. getChildAt and findViewHolderForAdapterPosition only
 * return rows that have been laid out, so the screen height limits which sections and verses the
 * tests can reach.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class SettingsFragmentTest {

    private MainActivity activity;

    @Before
    public void setUp() throws InterruptedException {
        TestSupport.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    @Test
    public void nightModeAndALargerFontShowOnTheSampleAndTheOpenBiblePage() throws InterruptedException {
        drawer(R.id.drawer_bible);
        ViewGroup pager = activity.findViewById(R.id.pagesViewPager);
        // Settings is opened from the first Bible page's own settingsView, not from the drawer.
        // The sample is the first child of exampleContainerLinearLayout and shows the verse number
        // before the text.
        pager.getChildAt(0).findViewById(R.id.settingsView).performClick();
        settle();
        TextView sample = (TextView) ((ViewGroup) activity.findViewById(R.id.exampleContainerLinearLayout)).getChildAt(0);
        assertEquals("1 Seed text of Genesis 1:1 about the start of all things.", sample.getText().toString());

        // The headers of sections 1 and then 0 are clicked, followed by settle(). This puts the
        // night-mode switch and moreButton into the view hierarchy before they are clicked.
        title(1).performClick();
        title(0).performClick();
        settle();
        activity.findViewById(R.id.nightModeSwitch).performClick();
        // Two clicks of moreButton produce the size of 20 that is asserted below, both on the
        // sample and in Settings.
        activity.findViewById(R.id.moreButton).performClick();
        activity.findViewById(R.id.moreButton).performClick();
        int night = ContextCompat.getColor(activity, R.color.text_main_n);
        assertEquals(night, sample.getCurrentTextColor());
        // getTextSize() is in pixels, so the 20sp size is multiplied by scaledDensity and compared
        // within 0.01.
        assertEquals(20 * activity.getResources().getDisplayMetrics().scaledDensity, sample.getTextSize(), 0.01);

        // Going back shows the Bible page again. Its first verse row must have the same night
        // colour and the same pixel size as the sample, so the settings reach the page and not
        // only the preview.
        activity.onBackPressed();
        settle();
        TextView verse = (TextView) ((RecyclerView) pager.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals(night, verse.getCurrentTextColor());
        assertEquals(sample.getTextSize(), verse.getTextSize(), 0.01);
        // Settings is read after TestSupport.reset(), so the asserts check that night mode and
        // size 20 outlast the reset.
        TestSupport.reset();
        assertFalse(Settings.getInstance().isDayMode());
        assertEquals(20, Settings.getInstance().getTextSize());
    }

    @Test
    public void onlyTheBibleHasTheAudioSectionAndTheSampleReadAloud() throws InterruptedException {
        // When settings is opened from the commentary, the list has 3 sections and the sound
        // button is GONE. Opened from the Bible, it has 4 sections and the button is present.
        drawer(R.id.drawer_commentary);
        drawer(R.id.drawer_settings);
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.settingsSoundButtonContainer).getVisibility());

        drawer(R.id.drawer_bible);
        drawer(R.id.drawer_settings);
        assertEquals(4, list().getAdapter().getItemCount());
        TextView button = activity.findViewById(R.id.settingsSoundButtonContainer);
        button.performClick();
        // Robolectric's TextToSpeech does not call its init listener by itself. The test calls
        // onInit(SUCCESS) so the pending speech goes out. The spoken text is the sample without
        // its leading "1 ".
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Seed text of Genesis 1:1 about the start of all things.",
            shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        // Section 2 holds hideAudioSwitch. Turning it on stops SoundHelper playback and hides the
        // read-aloud button.
        title(2).performClick();
        settle();
        activity.findViewById(R.id.hideAudioSwitch).performClick();
        assertFalse(SoundHelper.getInstance().isPlay());
        assertEquals(View.GONE, button.getVisibility());
    }

    /**
     * Fires a drawer menu item as if it were tapped, then settles so the new fragment is shown.
     */
    private void drawer(int id) throws InterruptedException {
        ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(id, 0);
        settle();
    }

    /**
     * The settings list is found as the recyclerView next to exampleView. Bible pages also use the
     * id recyclerView, so a search from the activity root could return a page's verse list
     * instead.
     */
    private RecyclerView list() {
        return ((View) activity.findViewById(R.id.exampleView).getParent()).findViewById(R.id.recyclerView);
    }

    private View title(int position) {
        // Throws NullPointerException if the position has no laid-out view holder.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each of the 15 rounds sleeps 30 ms of real time, so work on other threads can post its
     * results, and then runs main-looper tasks due within the next second. That adds up to about
     * 450 ms of wall time and 15 seconds of looper time.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }
}
