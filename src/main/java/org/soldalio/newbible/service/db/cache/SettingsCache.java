/*
 * Holds the settings screen's loaded sample verses in a lazily created shared instance so they
 * need not be read again while the process lives.
 */
package org.soldalio.newbible.service.db.cache;

import java.util.List;

import org.soldalio.newbible.dao.model.Text;

/**
 * The sample verses of the settings screen, once loaded.
 */
public class SettingsCache {

    private static SettingsCache instance;

    /**
     * Null until setTextList is first called.
     */
    private List<Text> textList;

    public static synchronized SettingsCache getInstance() {
        if (instance == null) {
            instance = new SettingsCache();
        }
        return instance;
    }

    public List<Text> getTextList() {
        return textList;
    }

    public void setTextList(List<Text> textList) {
        this.textList = textList;
    }
}
