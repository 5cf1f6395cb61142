package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Chapter;

/**
 * A chapter of a folder (by its server id) with favourite verses: how many, and the first one's number.
 */
public class ChapterViewModel {

    private final long folderId;
    private final Chapter chapter;
    private final int count;
    private final int position;

    public ChapterViewModel(long folderId, Chapter chapter, int count, int position) {
        this.folderId = folderId;
        this.chapter = chapter;
        this.count = count;
        this.position = position;
    }

    public long getFolderId() {
        return folderId;
    }

    public Chapter getChapter() {
        return chapter;
    }

    public int getCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }
}
