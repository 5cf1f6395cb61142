/*
 * Holds one Bible chapter row as plain fields with getters and setters and no checks of its own.
 */
package org.soldalio.newbible.dao.model;

/**
 * One chapter of a Bible book. mode is the part of the Bible: 0 Old Testament, 1 New Testament, 2 Apocrypha.
 */
public class Chapter {

    private long id;
    /**
     * Links the chapter to its book by id, which nothing here checks.
     */
    private long book_id;
    private String title;
    /**
     * num and position are separate fields, and neither is derived from the other.
     */
    private int num;
    /**
     * ContentRootAdapter.setFilterType compares this value with the filter's ordinal minus one.
     */
    private int mode;
    private int position;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBook_id() {
        return book_id;
    }

    public void setBook_id(long book_id) {
        this.book_id = book_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
