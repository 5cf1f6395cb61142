/*
 * An event that carries one float scrollY value, which is final once constructed.
 */
package org.soldalio.newbible.event;

public class OnStartScrollEvent {
    private final float scrollY;

    public OnStartScrollEvent(float scrollY) {
        this.scrollY = scrollY;
    }

    public float getScrollY() {
        return scrollY;
    }
}
