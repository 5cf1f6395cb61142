/*
 * An event that carries one page number, set once in the constructor.
 */
package org.soldalio.newbible.event;

public class HideSelectedEvent {
    private final int page;

    public HideSelectedEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
