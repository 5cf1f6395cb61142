package org.soldalio.newbible.model.book;

import java.util.ArrayList;
import java.util.List;
import org.soldalio.newbible.dao.model.BookSpan;

/**
 * One paragraph of a commentary page with the marks made on it; position is its index on the page.
 */
public class Paragraph {

    private long commentId;
    private int position;
    private String text;
    private List<BookSpan> bookSpanList = new ArrayList<>();

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<BookSpan> getBookSpanList() {
        return bookSpanList;
    }

    public void setBookSpanList(List<BookSpan> bookSpanList) {
        this.bookSpanList = bookSpanList;
    }
}
