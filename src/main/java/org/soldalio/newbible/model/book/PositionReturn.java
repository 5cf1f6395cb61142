package org.soldalio.newbible.model.book;

/**
 * A paragraph index and a fraction of that paragraph's height to scroll to.
 */
public class PositionReturn {

    private final int lastFullLoadPosition;
    private final float offsetCoefficient;

    public PositionReturn(int lastFullLoadPosition, float offsetCoefficient) {
        this.lastFullLoadPosition = lastFullLoadPosition;
        this.offsetCoefficient = offsetCoefficient;
    }

    public int getLastFullLoadPosition() {
        return lastFullLoadPosition;
    }

    public float getOffsetCoefficient() {
        return offsetCoefficient;
    }
}
