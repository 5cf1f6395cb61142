/*
 * Keeps one shared TextToSpeech reader with a cursor made of an id, a text list and a position.
 * Once the engine reports ready in onInit, speak reads the current text under the utterance id
 * "page:position". Each finished or failed utterance reaches onSpoken, which moves the cursor and
 * speaks again. The methods are synchronized because engine callbacks arrive on other threads.
 */
package org.soldalio.newbible.sound;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.event.SoundStopPageEvent;
import org.soldalio.newbible.service.db.TextDataService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.sound.listener.page.SoundPageListener;
import org.soldalio.newbible.sound.listener.page.SoundVerseListener;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * Reads texts aloud one by one with the device's TextToSpeech. The id of a reading is a Bible page
 * (0 and up), which goes on through the following pages, or another number (the settings
 * sample), which ends with its texts. With repeat on, the texts start over instead.
 */
public class SoundHelper implements TextToSpeech.OnInitListener {

    private static SoundHelper instance;

    /**
     * Keyed by reading id; a listener stays registered until stop is called for its id.
     */
    private final Map<Integer, SoundVerseListener> soundVerseListeners = new HashMap<>();
    private SoundPageListener soundPageListener;
    private TextToSpeech textToSpeech;
    private boolean ready;
    private boolean play;
    private boolean repeat;
    /**
     * A value of -1 means no reading is current.
     */
    private int currentPage = -1;
    private int currentPosition;
    private List<String> texts = new ArrayList<>();

    public static synchronized SoundHelper getInstance() {
        if (instance == null) {
            instance = new SoundHelper();
        }
        return instance;
    }

    /**
     * Reads texts from the one at position on, under id.
     */
    public synchronized void play(int id, List<String> texts, int position) {
        // Pausing while the old id is still current lets that id's listener learn that its reading
        // was interrupted.
        if (play && id != currentPage) {
            pause();
        }
        this.texts = new ArrayList<>(texts);
        currentPage = id;
        // Clamps the position into the list: position 7 with 5 texts becomes 4, and a negative
        // position becomes 0.
        currentPosition = Math.max(0, Math.min(position, texts.size() - 1));
        play = !texts.isEmpty();
        // The first call only creates the engine; speaking then waits for onInit, which starts
        // reading if play is still set.
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(BaseApplication.getContext(), this);
        } else if (ready) {
            speak();
        }
    }

    /**
     * The plain texts of a Bible page's verses.
     */
    public static List<String> getPageTexts(int page) {
        List<String> list = new ArrayList<>();
        for (Text text : TextDataService.getPageModels(page)) {
            list.add(SpannedUtil.fromHtml(text.getText()).toString());
        }
        return list;
    }

    @Override
    public synchronized void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (!ready) {
            pause();
            return;
        }
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // Errors advance the reading just like completions, so one failing text doesn't
                // halt it.
                onSpoken(utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                onSpoken(utteranceId);
            }
        });
        if (play) {
            speak();
        }
    }

    private void speak() {
        // Only Bible pages (0 and up) are reported, so the settings sample never moves the page
        // view.
        if (currentPage >= 0 && soundPageListener != null) {
            soundPageListener.onNextSoundPage(currentPage, currentPosition);
        }
        // The rate is read before each text, so a changed setting applies from the next verse on.
        textToSpeech.setSpeechRate(Settings.getInstance().getSpeechRate());
        // QUEUE_FLUSH drops whatever was still queued, and the utterance id lets onSpoken match
        // the callback to this text.
        textToSpeech.speak(texts.get(currentPosition), TextToSpeech.QUEUE_FLUSH, null, currentPage + ":" + currentPosition);
    }

    /**
     * Moves on to the next verse, the next page or the start again; stops after the last.
     */
    private synchronized void onSpoken(String utteranceId) {
        // Ignores callbacks that arrive after a pause, or that belong to a text no longer current,
        // such as one replaced by a later play call.
        if (!play || !utteranceId.equals(currentPage + ":" + currentPosition)) {
            return;
        }
        if (currentPosition + 1 < texts.size()) {
            currentPosition++;
        } else if (repeat) {
            currentPosition = 0;
        } else if (currentPage >= 0 && currentPage + 1 < ChapterCache.getInstance().getPageCount()) {
            // For example, after the last verse of page 3 of 10, the texts of page 4 are loaded
            // and read from the top.
            texts = getPageTexts(++currentPage);
            currentPosition = 0;
        } else {
            pause();
            currentPosition = 0;
            EventBus.getDefault().post(new SoundStopPageEvent(currentPage));
            return;
        }
        speak();
    }

    public synchronized void pause() {
        boolean wasPlaying = play;
        play = false;
        if (textToSpeech != null && ready) {
            textToSpeech.stop();
        }
        // The current id's listener is told only when playback was actually running, so repeated
        // pauses notify it once.
        SoundVerseListener listener = soundVerseListeners.get(currentPage);
        if (wasPlaying && listener != null) {
            listener.onPauseSound(currentPage);
        }
    }

    /**
     * Ends reading under id, if it is the one read, and forgets its listener.
     */
    public synchronized void stop(int id) {
        // If another id is being read, that reading goes on, but this id's listener is still
        // dropped.
        if (currentPage == id) {
            pause();
            currentPage = -1;
            currentPosition = 0;
        }
        soundVerseListeners.remove(id);
    }

    public synchronized void addSoundVerseListener(int id, SoundVerseListener listener) {
        soundVerseListeners.put(id, listener);
    }

    public synchronized void setSoundPageListener(SoundPageListener soundPageListener) {
        this.soundPageListener = soundPageListener;
    }

    public synchronized boolean isPlay() {
        return play;
    }

    public synchronized boolean isRepeat() {
        return repeat;
    }

    public synchronized void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public synchronized int getCurrentPage() {
        return currentPage;
    }

    public synchronized int getCurrentPosition() {
        return currentPosition;
    }
}
