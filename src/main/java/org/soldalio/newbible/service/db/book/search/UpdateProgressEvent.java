/*
 * Carries one book's search result from SearchMainTask to EventBus subscribers, with the id that
 * tells which search it belongs to.
 */
package org.soldalio.newbible.service.db.book.search;

/**
 * The matches of the book at index value of the list, with the progress text.
 */
public class UpdateProgressEvent {

    private final long unicId;
    /**
     * Zero-based index into the sorted list sent in UpdateListProgressEvent.
     */
    private final int value;
    private final CChapterFind valueFind;
    private final String text;
    /**
     * True only on the event for the last book of the list.
     */
    private final boolean complete;

    public UpdateProgressEvent(long unicId, int value, CChapterFind valueFind, String text, boolean complete) {
        this.unicId = unicId;
        this.value = value;
        this.valueFind = valueFind;
        this.text = text;
        this.complete = complete;
    }

    public long getUnicId() {
        return unicId;
    }

    public int getValue() {
        return value;
    }

    public CChapterFind getValueFind() {
        return valueFind;
    }

    public String getText() {
        return text;
    }

    public boolean isComplete() {
        return complete;
    }
}
