/*
 * An event that carries one int position, fixed when the event is built.
 */
package org.soldalio.newbible.event;

public class OnPageChangeEvent {
    private final int position;

    public OnPageChangeEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
