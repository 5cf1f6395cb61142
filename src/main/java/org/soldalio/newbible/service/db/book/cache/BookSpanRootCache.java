package org.soldalio.newbible.service.db.book.cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.model.book.BookSpanType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.BookSpanDBService;

/**
 * The page bookmarks (header spans, position -1) by comment id, read from the database on first
 * use of each comment.
 */
public class BookSpanRootCache {

    private static BookSpanRootCache instance;
    private final Map<Long, Long> roots = new HashMap<>();

    private static synchronized Map<Long, Long> roots() {
        if (instance == null) {
            instance = new BookSpanRootCache();
        }
        return instance.roots;
    }

    private static BookSpanDBService service() {
        return DaoServiceFactory.getInstance().getService(BookSpanDBService.class);
    }

    /**
     * The id of the comment's page bookmark, or -1.
     */
    public static synchronized long getBookSpanRoot(long commentId) {
        Long id = roots().get(commentId);
        if (id == null) {
            id = -1L;
            List<BookSpan> spans = service().read(commentId, -1);
            for (BookSpan span : spans) {
                if (span.getBookSpanType() == BookSpanType.BOOKMARK) {
                    id = span.getId();
                }
            }
            roots().put(commentId, id);
        }
        return id;
    }

    public static synchronized long createBookSpan(BookSpan bookSpan) {
        long id = service().save(bookSpan);
        roots().put(bookSpan.getComment_id(), id);
        return id;
    }

    /**
     * Deletes the mark with this id, a page bookmark or not.
     */
    public static synchronized void deleteBookSpan(long bookSpanId, long commentId) {
        service().delete(bookSpanId);
        roots().remove(commentId);
    }

    /**
     * Forgets all, after the marks were replaced.
     */
    public static synchronized void clear() {
        instance = null;
    }
}
