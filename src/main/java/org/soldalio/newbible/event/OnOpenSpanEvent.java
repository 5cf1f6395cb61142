/*
 * An event that carries two final ints, a position and the selStart value. Both are set together
 * in the constructor and only read afterwards.
 */
package org.soldalio.newbible.event;

public class OnOpenSpanEvent {
    private final int position;
    private final int selStart;

    public OnOpenSpanEvent(int position, int selStart) {
        this.position = position;
        this.selStart = selStart;
    }

    public int getPosition() {
        return position;
    }

    public int getSelStart() {
        return selStart;
    }
}
