/*
 * Tests SoundHelper's text-to-speech playback with Robolectric's shadow TextToSpeech. The start
 * helper wires the listeners, plays from a position and fires the engine's init callback.
 * Utterances then complete as main looper tasks. A positive id plays the page's texts from
 * getPageTexts and goes on through the following pages, reporting page and verse to the page
 * listener. A negative id plays only the given texts and starts over when repeat is on. When
 * playback stops, the verse listener for the playing id receives that id.
 */
package org.soldalio.newbible.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.soldalio.newbible.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SoundHelperTest {

    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private ShadowTextToSpeech start(int id, List<String> texts, int position) {
        SoundHelper sound = SoundHelper.getInstance();
        sound.setSoundPageListener((page, pos) -> events.add(page + ":" + pos));
        sound.addSoundVerseListener(id, paused -> events.add("paused " + paused));
        // A listener on page 11 catches the stop after playback has moved on to that page.
        sound.addSoundVerseListener(11, paused -> events.add("paused " + paused));
        sound.play(id, texts, position);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The engine reports ready only when the test calls onInit, and SUCCESS starts playback.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void aPageIsReadOnThroughTheNextPagesUntilTheLast() {
        ShadowTextToSpeech tts = start(10, SoundHelper.getPageTexts(10), 2);
        // Idling the looper lets every queued utterance complete in turn.
        ShadowLooper.idleMainLooper();
        // Starting at verse 2 of page 10 reads verses 2 and 3, then all four verses of page 11.
        // Playback stops there because page 11 is the last.
        assertEquals(Arrays.asList("10:2", "10:3", "11:0", "11:1", "11:2", "11:3", "paused 11"), events);
        assertEquals(6, tts.getSpokenTextList().size());
        assertEquals("Seed text of Judith 1:3 about towers at the gates.", tts.getSpokenTextList().get(0));
        assertEquals("Seed text of Judith 2:4 about a general sent out.", tts.getLastSpokenText());
        assertFalse(SoundHelper.getInstance().isPlay());
    }

    @Test
    public void otherTextsStartOverOnRepeatAndPauseKeepsTheVerse() {
        SoundHelper.getInstance().setRepeat(true);
        ShadowTextToSpeech tts = start(-14, Arrays.asList("a", "b"), 1);
        // Four single tasks: after "b" at position 1 the list wraps to "a" and then "b" again.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Pausing reports the id to its verse listener and keeps the current position at 1.
        SoundHelper.getInstance().pause();
        assertEquals(Arrays.asList("b", "a", "b"), tts.getSpokenTextList());
        assertEquals(Arrays.asList("paused -14"), events);
        assertEquals(1, SoundHelper.getInstance().getCurrentPosition());
    }
}
