/*
 * An event that carries one final animate flag, set in the constructor and read through
 * isAnimate().
 */
package org.soldalio.newbible.event;

public class UpdatePagePositionEvent {
    private final boolean animate;

    public UpdatePagePositionEvent(boolean animate) {
        this.animate = animate;
    }

    public boolean isAnimate() {
        return animate;
    }
}
