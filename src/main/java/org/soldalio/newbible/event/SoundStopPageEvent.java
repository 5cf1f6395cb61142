/*
 * An event that carries one page number, final once constructed.
 */
package org.soldalio.newbible.event;

public class SoundStopPageEvent {
    private final int page;

    public SoundStopPageEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
