/*
 * Holds one user mark on commentary text as plain fields with paired getters and setters, and it
 * checks nothing itself. Besides where the mark lies and how it looks, it carries a server id and
 * two sync fields, updateSync and timeSync.
 */
package org.soldalio.newbible.dao.model;

import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.book.BookSpanType;

/**
 * A mark on a commentary paragraph: a colour, an underline, a note or a bookmark in a folder. The positions are offsets in the paragraph's plain text; position is the paragraph, -1 for a page bookmark.
 */
public class BookSpan {

    /**
     * A new object starts with every number at 0, every reference null and updateSync false until
     * the setters are called.
     */
    private long id;
    private long comment_id;
    private long chapter_id;
    private long chapter_root_id;
    private int position;
    /**
     * start_position and end_position are not checked against each other or against the text.
     */
    private int start_position;
    private int end_position;
    /**
     * Kept apart from start_position and end_position, and setting one never changes the others.
     */
    private int offsetPosition;
    /**
     * Reads 0 until set, which is the id the Folder class gives its default folder, so an unset
     * folder matches the default one.
     */
    private long folder_id;
    private long date;
    /**
     * Like id, reads 0 until set.
     */
    private long server_id;
    /**
     * Null until set, as are note and bookSpanType.
     */
    private ActionType actionType;
    private int color;
    private String note;
    private BookSpanType bookSpanType;
    /**
     * updateSync and timeSync change only through their setters, since the class never updates
     * them by itself.
     */
    private boolean updateSync;
    private long timeSync;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getComment_id() {
        return comment_id;
    }

    public void setComment_id(long comment_id) {
        this.comment_id = comment_id;
    }

    public long getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public long getChapter_root_id() {
        return chapter_root_id;
    }

    public void setChapter_root_id(long chapter_root_id) {
        this.chapter_root_id = chapter_root_id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStart_position() {
        return start_position;
    }

    public void setStart_position(int start_position) {
        this.start_position = start_position;
    }

    public int getEnd_position() {
        return end_position;
    }

    public void setEnd_position(int end_position) {
        this.end_position = end_position;
    }

    public int getOffsetPosition() {
        return offsetPosition;
    }

    public void setOffsetPosition(int offsetPosition) {
        this.offsetPosition = offsetPosition;
    }

    public long getFolder_id() {
        return folder_id;
    }

    public void setFolder_id(long folder_id) {
        this.folder_id = folder_id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getServer_id() {
        return server_id;
    }

    public void setServer_id(long server_id) {
        this.server_id = server_id;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public BookSpanType getBookSpanType() {
        return bookSpanType;
    }

    public void setBookSpanType(BookSpanType bookSpanType) {
        this.bookSpanType = bookSpanType;
    }

    public boolean isUpdateSync() {
        return updateSync;
    }

    public void setUpdateSync(boolean updateSync) {
        this.updateSync = updateSync;
    }

    public long getTimeSync() {
        return timeSync;
    }

    public void setTimeSync(long timeSync) {
        this.timeSync = timeSync;
    }
}
