package org.soldalio.newbible.model;

/**
 * The one child of a settings section: the panel of its controls.
 */
public class SettingsBodyItem {

    private final SettingsSection section;

    public SettingsBodyItem(SettingsSection section) {
        this.section = section;
    }

    public SettingsSection getSection() {
        return section;
    }
}
