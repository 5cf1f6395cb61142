package org.soldalio.newbible.model.export;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.book.BookSpanType;

/**
 * A commentary mark as the server keeps it, under its server id; timeSync is when the server got
 * it. Public fields, as the Firebase client reads and writes them.
 */
public class BookSpanSync {

    public long comment_id;
    public long chapter_id;
    public long chapter_root_id;
    public int position;
    public int start_position;
    public int end_position;
    public int offsetPosition;
    public long folder_id;
    public long date;
    public long server_id;
    public ActionType actionType;
    public int color;
    public String note;
    public BookSpanType bookSpanType;
    public long timeSync;

    public BookSpanSync() {
    }

    /**
     * A span flagged for upload takes now as its sync time; the others keep theirs.
     */
    public BookSpanSync(BookSpan span, long now) {
        comment_id = span.getComment_id();
        chapter_id = span.getChapter_id();
        chapter_root_id = span.getChapter_root_id();
        position = span.getPosition();
        start_position = span.getStart_position();
        end_position = span.getEnd_position();
        offsetPosition = span.getOffsetPosition();
        folder_id = span.getFolder_id();
        date = span.getDate();
        server_id = span.getServer_id();
        actionType = span.getActionType();
        color = span.getColor();
        note = span.getNote();
        bookSpanType = span.getBookSpanType();
        timeSync = span.isUpdateSync() ? now : span.getTimeSync();
    }

    public long getDate() {
        return date;
    }

    public long getTimeSync() {
        return timeSync;
    }

    /**
     * The span with its sync time, as it stands on the server.
     */
    public BookSpan toDBModel() {
        BookSpan span = toDBModel(false);
        span.setTimeSync(timeSync);
        return span;
    }

    public BookSpan toDBModel(boolean updateSync) {
        BookSpan span = new BookSpan();
        span.setComment_id(comment_id);
        span.setChapter_id(chapter_id);
        span.setChapter_root_id(chapter_root_id);
        span.setPosition(position);
        span.setStart_position(start_position);
        span.setEnd_position(end_position);
        span.setOffsetPosition(offsetPosition);
        span.setFolder_id(folder_id);
        span.setDate(date);
        span.setServer_id(server_id);
        span.setActionType(actionType);
        span.setColor(color);
        span.setNote(note);
        span.setBookSpanType(bookSpanType);
        span.setUpdateSync(updateSync);
        return span;
    }
}
