/*
 * Holds one Bible verse row as plain fields with getters and setters.
 */
package org.soldalio.newbible.dao.model;

/**
 * One Bible verse: its number (position) in its chapter and its text.
 */
public class Text {

    private long id;
    /**
     * Ties the verse to its chapter by id.
     */
    private long chapter_id;
    /**
     * Holds whatever value was stored for the verse, not its index in any list.
     */
    private int position;
    private String text;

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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
