package org.soldalio.newbible.model.book;

/**
 * A Bible reference listed in the action panel's links.
 */
public class BibleBookUrl {

    private final String title;

    public BibleBookUrl(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
