/*
 * Binds one TextView to SoundHelper as a play/pause toggle for the settings sample texts, which
 * are filled through clearText and addText. The button counts as playing only while SoundHelper is
 * playing this holder's id.
 */
package org.soldalio.newbible.sound.holder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import expositors.study.bible.commentary.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.sound.SoundHelper;

/**
 * The play or pause button of the settings sample: reads its texts aloud under SOUND_ID.
 */
public class SettingsSoundButtonHolder {

    /**
     * The id is negative, so SoundHelper neither reports it to the page listener nor moves on to
     * another page when its texts end.
     */
    public static final int SOUND_ID = -14;

    private final TextView button;
    private final List<String> texts = new ArrayList<>();

    public static SettingsSoundButtonHolder create(View container) {
        return new SettingsSoundButtonHolder((TextView) container);
    }

    private SettingsSoundButtonHolder(TextView button) {
        this.button = button;
        button.setOnClickListener(v -> {
            if (isPlaying()) {
                pause();
            } else {
                // SoundHelper copies the list, so texts added afterwards are read only from the
                // next play.
                SoundHelper.getInstance().play(SOUND_ID, texts, 0);
                button.setText(R.string.sound_pause);
            }
        });
        preparePauseBackground();
    }

    private boolean isPlaying() {
        SoundHelper sound = SoundHelper.getInstance();
        return sound.isPlay() && sound.getCurrentPage() == SOUND_ID;
    }

    public void clearText() {
        texts.clear();
    }

    public void addText(String text) {
        texts.add(text);
    }

    /**
     * Pauses the sample's reading, not the reader's.
     */
    public void pause() {
        if (isPlaying()) {
            // A Bible page being read under another id is left alone.
            SoundHelper.getInstance().pause();
        }
        // The label returns to play even when nothing was playing.
        preparePauseBackground();
    }

    public void preparePauseBackground() {
        button.setText(R.string.sound_play);
    }

    public void updateState(boolean day) {
        button.setBackgroundResource(day ? R.color.daily_reading_mode_color_1 : R.color.label_bg_n);
        button.setTextColor(ContextCompat.getColor(button.getContext(), day ? R.color.text_title : R.color.label_text_n));
    }
}
