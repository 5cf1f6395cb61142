/*
 * Bundles one request to scroll a commentary page: where to go, as a PositionReturn of paragraph
 * index and height fraction, the delay fixed at construction, and the flags aminShow and
 * scrollToNote, set afterwards.
 */
package org.soldalio.newbible.model.book;

public class BookPageScrollModel {

    private final PositionReturn positionReturn;
    private final int delay;
    /**
     * Both flags are false until set.
     */
    private boolean aminShow;
    private boolean scrollToNote;

    public BookPageScrollModel(PositionReturn positionReturn, int delay) {
        this.positionReturn = positionReturn;
        this.delay = delay;
    }

    public PositionReturn getPositionReturn() {
        return positionReturn;
    }

    public int getDelay() {
        return delay;
    }

    public boolean isAminShow() {
        return aminShow;
    }

    public void setAminShow(boolean aminShow) {
        this.aminShow = aminShow;
    }

    public void setScrollToNote(boolean scrollToNote) {
        this.scrollToNote = scrollToNote;
    }
}
