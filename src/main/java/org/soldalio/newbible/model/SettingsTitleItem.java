/*
 * A title row of the expandable settings list: it carries its section, the string resource of its
 * title and its body items, which getChildList hands to the expandable adapter.
 */
package org.soldalio.newbible.model;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

/**
 * A settings section's title row; it opens into its panel.
 */
public class SettingsTitleItem implements Parent<SettingsBodyItem> {

    private SettingsSection section;
    private int titleResId;
    private List<SettingsBodyItem> items;

    public SettingsSection getSection() {
        return section;
    }

    public void setSection(SettingsSection section) {
        this.section = section;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public void setItems(List<SettingsBodyItem> items) {
        this.items = items;
    }

    @Override
    public List<SettingsBodyItem> getChildList() {
        return items;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Every title row starts collapsed, so a section's panel shows only once its row is
        // opened.
        return false;
    }
}
