/*
 * Holds one user mark on Bible verses as plain fields with getters and setters and no checks. It
 * has the same location, look, folder and sync fields as BookSpan, but no comment, root chapter,
 * offset or span type fields.
 */
package org.soldalio.newbible.dao.model;

import org.soldalio.newbible.model.ActionType;

/**
 * A mark on Bible verses: a colour, an underline, a note or a bookmark in a folder.
 */
public class TextSpan {

    private long id;
    private long chapter_id;
    /**
     * With start_position and end_position this gives where the mark lies, and nothing here checks
     * that start does not come after end.
     */
    private int position;
    private int start_position;
    private int end_position;
    /**
     * Reads 0 until set, which is the id the Folder class gives its default folder.
     */
    private long folder_id;
    private long date;
    /**
     * server_id and timeSync read 0 until set.
     */
    private long server_id;
    /**
     * actionType and note are null until set.
     */
    private ActionType actionType;
    private int color;
    private String note;
    /**
     * Starts false and changes only through setUpdateSync.
     */
    private boolean updateSync;
    private long timeSync;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(long chapter_id) {
        this.chapter_id = chapter_id;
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
