/*
 * One row of reading statistics: id and title are fixed when the object is built, while readCount
 * can be set again later.
 */
package org.soldalio.newbible.model;

/**
 * A chapter marked read, with the number of times it was.
 */
public class StatisticsChapterModel {

    private final long id;
    private final String title;
    private int readCount;

    public StatisticsChapterModel(long id, String title, int readCount) {
        this.id = id;
        this.title = title;
        this.readCount = readCount;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getReadCount() {
        return readCount;
    }

    /**
     * The only mutable field, so the count can change without building a new row.
     */
    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }
}
