package org.soldalio.newbible.view.holder;

/**
 * Told that the settings changed, to restyle what it shows.
 */
public interface OnSettingsChangeListener {
    void onSettingsChange();

    /**
     * As onSettingsChange, drawn in day (true) or night colours.
     */
    void onSettingsChange(boolean day);
}
