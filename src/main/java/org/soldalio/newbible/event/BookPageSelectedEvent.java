/*
 * An event that carries a single int position, fixed when the event is constructed.
 */
package org.soldalio.newbible.event;

public class BookPageSelectedEvent {
    private final int position;

    public BookPageSelectedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
