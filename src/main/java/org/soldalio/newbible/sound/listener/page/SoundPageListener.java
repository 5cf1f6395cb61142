package org.soldalio.newbible.sound.listener.page;

/**
 * Told by SoundHelper which Bible page and verse (its index on the page) it reads now; it may be
 * called off the main thread.
 */
public interface SoundPageListener {
    void onNextSoundPage(int page, int position);
}
