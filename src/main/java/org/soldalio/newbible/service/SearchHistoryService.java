package org.soldalio.newbible.service;

import android.database.MatrixCursor;

import io.reactivex.Observable;

/**
 * Earlier searches, kept across restarts, as hints.
 */
public class SearchHistoryService {

    private static final SearchHistoryService instance = new SearchHistoryService();

    public static SearchHistoryService getInstance() {
        return instance;
    }

    public String getLastSearch() {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    public void addSearch(String text) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    public void save() {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    /**
     * Earlier searches containing the text, as a cursor with _id and TITLE.
     */
    public Observable<MatrixCursor> searchObservable(String text) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }
}
