package org.soldalio.newbible.service.db.book;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.book.Paragraph;
import org.soldalio.newbible.util.ColorUtil;

/**
 * Stores the marks of commentary paragraphs. Each change returns the paragraph's marks as stored
 * afterwards.
 */
public class BookSpanDBService {

    public List<BookSpan> addSpan(Paragraph paragraph, int start, int end, long folderId, ActionType actionType,
        ColorUtil.ActionColor actionColor, String note) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    public List<BookSpan> deleteSpans(Paragraph paragraph, int start, int end) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    public List<BookSpan> deleteSpan(Paragraph paragraph, int start, int end, ActionType actionType) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    public List<BookSpan> removeSpan(long commentId, int position, BookSpan bookSpan) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    public List<BookSpan> saveNoteSpan(Paragraph paragraph, BookSpan bookSpan) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    public Observable<Map<Long, BookSpan>> readAllMapObservable() {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    public void rewrite(List<BookSpan> bookSpans) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }
}
