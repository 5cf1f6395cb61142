package org.soldalio.newbible.sound.listener.page;

/**
 * Told by SoundHelper that reading under this id paused or ended; it may be called off the main
 * thread.
 */
public interface SoundVerseListener {
    void onPauseSound(int id);
}
