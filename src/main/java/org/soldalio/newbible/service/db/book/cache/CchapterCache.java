package org.soldalio.newbible.service.db.book.cache;

import java.util.List;

import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.model.SearchType;

/**
 * The commentary's books, for the search.
 */
public class CchapterCache {

    private static final CchapterCache instance = new CchapterCache();

    public static CchapterCache getInstance() {
        return instance;
    }

    public List<Cchapter> getChapterBySearchType(SearchType searchType) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    /**
     * The title of the book the reader is on.
     */
    public String getCurrentTitle() {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }
}
