/*
 * An event that bundles three final values: a position and a page as ints, plus a newPage flag.
 * All three are set together in the constructor and exposed only through getters.
 */
package org.soldalio.newbible.event;

public class SoundNextVerseEvent {
    private final int position;
    private final int page;
    private final boolean newPage;

    public SoundNextVerseEvent(int position, int page, boolean newPage) {
        this.position = position;
        this.page = page;
        this.newPage = newPage;
    }

    public int getPosition() {
        return position;
    }

    public int getPage() {
        return page;
    }

    public boolean isNewPage() {
        return newPage;
    }
}
