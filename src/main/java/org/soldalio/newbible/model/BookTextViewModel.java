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

    public BookTextViewModel(BookTextViewModel other) {
        // TODO(skeleton): copy the BookSpan, which the list row changes
        this(other.bookSpan, other.title, other.text);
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
