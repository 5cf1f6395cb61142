package org.soldalio.newbible.adapter.holder;

/**
 * Told by the settings panels that they changed a value of Settings (not yet saved).
 */
public interface SettingsHolderListener {
    void onSettingsChange();
}
