package org.soldalio.newbible.model;

/**
 * The sections of the settings list.
 */
public enum SettingsSection {
    FONT, COLOR, AUDIO, OTHER
}
