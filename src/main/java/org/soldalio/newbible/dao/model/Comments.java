/*
 * Holds one commentary page as plain fields with getters and setters.
 */
package org.soldalio.newbible.dao.model;

/**
 * One commentary page: HTML text under a cchapter, in reading order by position.
 */
public class Comments {

    /**
     * A boxed Long, unlike the other ids, so it reads null until set, where the primitive fields
     * read 0.
     */
    private Long id;
    private long chapter_id;
    private String title;
    /**
     * Holds the markup as a plain string, which nothing here parses or checks.
     */
    private String text;
    private int position;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(long chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
