/*
 * Holds one commentary mark with its page title and text. The copy constructor builds a new
 * BookSpan and copies each field into it with setters, so changes to the copy's span leave the
 * original's span unchanged. The title and text strings are shared, as Java strings are immutable.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.BookSpan;

/**
 * A favourite of the commentary: the mark, its page title and the page text.
 */
public class BookTextViewModel {

    private BookSpan bookSpan;
    private String title;
    private String text;

    public BookTextViewModel(BookSpan bookSpan, String title, String text) {
        this.bookSpan = bookSpan;
        this.title = title;
        this.text = text;
    }

    /**
     * A copy with its own BookSpan, which the list row changes.
     */
    public BookTextViewModel(BookTextViewModel other) {
        // Only the fields set below are copied; a field added to BookSpan needs its own line here,
        // or the copy gets its default value.
        this(new BookSpan(), other.title, other.text);
        BookSpan span = other.bookSpan;
        bookSpan.setId(span.getId());
        bookSpan.setComment_id(span.getComment_id());
        bookSpan.setChapter_id(span.getChapter_id());
        bookSpan.setChapter_root_id(span.getChapter_root_id());
        bookSpan.setPosition(span.getPosition());
        bookSpan.setStart_position(span.getStart_position());
        bookSpan.setEnd_position(span.getEnd_position());
        bookSpan.setOffsetPosition(span.getOffsetPosition());
        bookSpan.setFolder_id(span.getFolder_id());
        bookSpan.setDate(span.getDate());
        bookSpan.setServer_id(span.getServer_id());
        bookSpan.setActionType(span.getActionType());
        bookSpan.setColor(span.getColor());
        bookSpan.setNote(span.getNote());
        bookSpan.setBookSpanType(span.getBookSpanType());
        bookSpan.setUpdateSync(span.isUpdateSync());
        bookSpan.setTimeSync(span.getTimeSync());
    }

    public BookSpan getBookSpan() {
        return bookSpan;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
