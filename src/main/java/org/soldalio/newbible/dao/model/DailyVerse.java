package org.soldalio.newbible.dao.model;

/**
 * The verse chosen for one day: date is the start of that day in ms, title its date as shown,
 * chapter the verse's reference ("John 1:3").
 */
public class DailyVerse {

    private long id;
    private long date;
    private String title;
    private String text;
    private String chapter;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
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

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }
}
