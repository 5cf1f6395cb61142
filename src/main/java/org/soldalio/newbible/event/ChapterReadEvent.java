/*
 * An event that carries one chapter id as a long, set once in the constructor.
 */
package org.soldalio.newbible.event;

public class ChapterReadEvent {
    private final long chapterId;

    public ChapterReadEvent(long chapterId) {
        this.chapterId = chapterId;
    }

    public long getChapterId() {
        return chapterId;
    }
}
