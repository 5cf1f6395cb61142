package org.soldalio.newbible.service.db.book.cache;

import org.soldalio.newbible.dao.model.BookSpan;

/**
 * The page bookmarks (header spans) by comment id.
 */
public class BookSpanRootCache {

    /**
     * The id of the comment's page bookmark, or -1.
     */
    public static long getBookSpanRoot(long commentId) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    public static long createBookSpan(BookSpan bookSpan) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    public static void deleteBookSpan(long bookSpanId, long commentId) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }
}
