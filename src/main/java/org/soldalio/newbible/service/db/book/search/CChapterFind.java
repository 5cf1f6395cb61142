/*
 * Holds one commentary book's id, title and contents position, the ids of its matching comments,
 * and whether its search has finished.
 */
package org.soldalio.newbible.service.db.book.search;

import java.util.ArrayList;

/**
 * Search matches in one commentary book: the ids of the matching comments.
 */
public class CChapterFind {

    private long id;
    private String title;
    private int position;
    private boolean completeSearch;
    /**
     * getChapters returns this same list, so the search appends matches to it directly.
     */
    private ArrayList<Integer> chapters = new ArrayList<>();

    public CChapterFind(long id, String title, int position) {
        this.id = id;
        this.title = title;
        this.position = position;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public ArrayList<Integer> getChapters() {
        return chapters;
    }

    public int getCount() {
        // Counts entries, duplicates included.
        return chapters.size();
    }

    public boolean isCompleteSearch() {
        return completeSearch;
    }

    public void setCompleteSearch(boolean completeSearch) {
        this.completeSearch = completeSearch;
    }

    /**
     * Takes over the other find's matches and completion.
     */
    public void add(CChapterFind other) {
        // Appends without removing duplicates; completion is an OR, so a finished find stays
        // finished.
        chapters.addAll(other.chapters);
        completeSearch = completeSearch || other.completeSearch;
    }
}
