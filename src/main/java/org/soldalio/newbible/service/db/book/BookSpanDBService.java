/*
 * Persists marks on commentary paragraphs in book_span, keyed by comment id and paragraph
 * position. addSpan merges overlapping colour or underline marks, looks up the comment's chapter
 * and root, and inserts the result. deleteSpan cuts a range out of existing marks by deleting rows
 * and saving the pieces that remain. rewrite replaces the whole table inside one transaction and
 * then clears BookSpanRootCache. Every read goes through query, whose column indexes follow
 * SELECT, and every write goes through save, which writes the same columns back.
 */
package org.soldalio.newbible.service.db.book;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.book.BookSpanType;
import org.soldalio.newbible.model.book.Paragraph;
import org.soldalio.newbible.service.db.DatabaseHelper;
import org.soldalio.newbible.service.db.book.cache.BookSpanRootCache;
import org.soldalio.newbible.util.ColorUtil;

/**
 * Stores the marks of commentary paragraphs. Each change returns the paragraph's marks as stored
 * afterwards.
 */
public class BookSpanDBService {

    /**
     * query() reads by index in this column order. The trailing space lets a WHERE clause be
     * appended directly.
     */
    private static final String SELECT = "SELECT _id, comment_id, chapter_id, chapter_root_id, position, "
        + "start_position, end_position, offset_position, folder_id, date, server_id, action_type, color, note, "
        + "book_span_type, update_sync, time_sync FROM book_span ";

    /**
     * Stores a mark on start..end. A colour or underline swallows the marks of its type that it
     * overlaps or touches: they become one mark over their joint range, in the new colour.
     */
    public List<BookSpan> addSpan(Paragraph paragraph, int start, int end, long folderId, ActionType actionType,
        ColorUtil.ActionColor actionColor, String note) {
        // Only colour and underline marks merge; other types are stored alongside whatever is
        // already there.
        if (actionType == ActionType.COLOR || actionType == ActionType.UNDERLINE) {
            for (BookSpan old : read(paragraph.getCommentId(), paragraph.getPosition())) {
                // Touching counts as overlap: an old mark 5..10 and a new one 10..15 pass both
                // tests and become 5..15. Rows come in start order and the range widens as the
                // loop runs, so a later mark can be caught because an earlier one widened it.
                if (old.getActionType() == actionType && old.getStart_position() <= end && old.getEnd_position() >= start) {
                    start = Math.min(start, old.getStart_position());
                    end = Math.max(end, old.getEnd_position());
                    // Each merged row is deleted; the single mark saved below replaces them all,
                    // with the new colour.
                    delete(old.getId());
                }
            }
        }
        BookSpan span = new BookSpan();
        // The comment's chapter and that chapter's root come from comments joined to cchapter. If
        // no row matches, both fields keep their defaults.
        try (Cursor c = DatabaseHelper.getDatabase().rawQuery("SELECT c.chapter_id, ch.root_id FROM comments c "
            + "JOIN cchapter ch ON ch._id = c.chapter_id WHERE c._id = ?", DatabaseHelper.args(paragraph.getCommentId()))) {
            if (c.moveToFirst()) {
                span.setChapter_id(c.getLong(0));
                span.setChapter_root_id(c.getLong(1));
            }
        }
        span.setComment_id(paragraph.getCommentId());
        span.setPosition(paragraph.getPosition());
        span.setStart_position(start);
        span.setEnd_position(end);
        span.setFolder_id(folderId);
        span.setDate(System.currentTimeMillis());
        // The server id is the creation time; readAllMapObservable keys marks by this value.
        span.setServer_id(span.getDate());
        span.setActionType(actionType);
        span.setColor(actionColor == null ? 0 : actionColor.getCode());
        span.setNote(note);
        span.setBookSpanType(BookSpanType.SPAN);
        // The new span has id 0, so save puts no _id and SQLite assigns a fresh one.
        save(span);
        return read(paragraph.getCommentId(), paragraph.getPosition());
    }

    public List<BookSpan> deleteSpans(Paragraph paragraph, int start, int end) {
        return deleteSpan(paragraph, start, end, null);
    }

    /**
     * Takes start..end out of the paragraph's marks of this type (of every type for null): a mark
     * inside the range goes, one crossing an edge is trimmed, one around the range is split in two.
     */
    public List<BookSpan> deleteSpan(Paragraph paragraph, int start, int end, ActionType actionType) {
        // One timestamp is shared by every piece changed in this call.
        long now = System.currentTimeMillis();
        for (BookSpan span : read(paragraph.getCommentId(), paragraph.getPosition())) {
            int spanStart = span.getStart_position();
            int spanEnd = span.getEnd_position();
            // Ranges are treated as half-open here: with start 5 and end 10, a mark 10..12 or 2..5
            // is left alone. This differs from addSpan, where touching marks merge.
            if ((actionType != null && span.getActionType() != actionType) || spanStart >= end || spanEnd <= start) {
                continue;
            }
            // The row is removed first, and any surviving pieces are saved again below.
            delete(span.getId());
            span.setDate(now);
            // Example: mark 2..20, cut 5..10. It becomes 2..5 and is re-inserted under its old id
            // and server id, and the part 10..20 follows as a new row. A mark 7..20 skips this
            // branch, keeps its id and becomes 10..20. A mark 6..8 is only deleted.
            if (spanStart < start) {
                span.setEnd_position(start);
                save(span);
                // the part after the range becomes a new mark, with a key of its own
                span.setId(0);
                // The new piece gets a server id above the kept piece's, so the two do not share a
                // key in readAllMapObservable.
                span.setServer_id(Math.max(now, span.getServer_id() + 1));
            }
            if (spanEnd > end) {
                span.setStart_position(end);
                span.setEnd_position(spanEnd);
                save(span);
            }
        }
        return read(paragraph.getCommentId(), paragraph.getPosition());
    }

    public List<BookSpan> removeSpan(long commentId, int position, BookSpan bookSpan) {
        delete(bookSpan.getId());
        return read(commentId, position);
    }

    public List<BookSpan> saveNoteSpan(Paragraph paragraph, BookSpan bookSpan) {
        ContentValues values = new ContentValues();
        values.put("note", bookSpan.getNote());
        values.put("date", System.currentTimeMillis());
        DatabaseHelper.getDatabase().update("book_span", values, "_id = ?", DatabaseHelper.args(bookSpan.getId()));
        return read(paragraph.getCommentId(), paragraph.getPosition());
    }

    /**
     * All marks, page bookmarks included, by server id.
     */
    public Observable<Map<Long, BookSpan>> readAllMapObservable() {
        return Observable.fromCallable(() -> {
            Map<Long, BookSpan> map = new HashMap<>();
            // An empty clause reads every row. If two rows share a server id, the one read later
            // replaces the earlier in the map.
            for (BookSpan span : query("")) {
                map.put(span.getServer_id(), span);
            }
            return map;
        });
    }

    /**
     * Replaces all marks with these.
     */
    public void rewrite(List<BookSpan> bookSpans) {
        SQLiteDatabase db = DatabaseHelper.getDatabase();
        // If a save throws, endTransaction runs without setTransactionSuccessful, so the delete is
        // rolled back and the old rows remain.
        db.beginTransaction();
        try {
            db.delete("book_span", null, null);
            for (BookSpan span : bookSpans) {
                save(span);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Reached only when no exception was thrown, after the transaction has ended.
        BookSpanRootCache.clear();
    }

    /**
     * The marks of one paragraph (position -1: the page bookmark), in text order.
     */
    public List<BookSpan> read(long commentId, int position) {
        return query("WHERE comment_id = ? AND position = ? ORDER BY start_position", commentId, position);
    }

    /**
     * Inserts the mark, under its own id if it has one (replacing a row with that id), and returns
     * the id.
     */
    public long save(BookSpan span) {
        ContentValues values = new ContentValues();
        // A positive id keeps the mark's identity. With CONFLICT_REPLACE, an existing row with
        // that _id is removed and this one is written in its place.
        if (span.getId() > 0) {
            values.put("_id", span.getId());
        }
        values.put("comment_id", span.getComment_id());
        values.put("chapter_id", span.getChapter_id());
        values.put("chapter_root_id", span.getChapter_root_id());
        values.put("position", span.getPosition());
        values.put("start_position", span.getStart_position());
        values.put("end_position", span.getEnd_position());
        values.put("offset_position", span.getOffsetPosition());
        values.put("folder_id", span.getFolder_id());
        values.put("date", span.getDate());
        values.put("server_id", span.getServer_id());
        values.put("action_type", span.getActionType() == null ? null : span.getActionType().getCode());
        values.put("color", span.getColor());
        values.put("note", span.getNote());
        // The type is stored by enum constant name and read back with valueOf, so renaming a
        // constant stops stored rows from loading.
        values.put("book_span_type", span.getBookSpanType() == null ? null : span.getBookSpanType().name());
        values.put("update_sync", span.isUpdateSync());
        values.put("time_sync", span.getTimeSync());
        // Returns the row id, or -1 when the insert fails.
        return DatabaseHelper.getDatabase().insertWithOnConflict("book_span", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(long id) {
        DatabaseHelper.getDatabase().delete("book_span", "_id = ?", DatabaseHelper.args(id));
    }

    private List<BookSpan> query(String where, Object... args) {
        List<BookSpan> list = new ArrayList<>();
        try (Cursor c = DatabaseHelper.getDatabase().rawQuery(SELECT + where, DatabaseHelper.args(args))) {
            while (c.moveToNext()) {
                BookSpan span = new BookSpan();
                span.setId(c.getLong(0));
                span.setComment_id(c.getLong(1));
                span.setChapter_id(c.getLong(2));
                span.setChapter_root_id(c.getLong(3));
                span.setPosition(c.getInt(4));
                span.setStart_position(c.getInt(5));
                span.setEnd_position(c.getInt(6));
                span.setOffsetPosition(c.getInt(7));
                span.setFolder_id(c.getLong(8));
                span.setDate(c.getLong(9));
                span.setServer_id(c.getLong(10));
                // A NULL column gives a null type; otherwise the stored code is mapped back
                // through fromCode.
                span.setActionType(c.isNull(11) ? null : ActionType.fromCode(c.getInt(11)));
                span.setColor(c.getInt(12));
                span.setNote(c.getString(13));
                span.setBookSpanType(c.isNull(14) ? null : BookSpanType.valueOf(c.getString(14)));
                // The boolean is written as a number by save, so any non-zero value reads back as
                // true.
                span.setUpdateSync(c.getInt(15) != 0);
                span.setTimeSync(c.getLong(16));
                list.add(span);
            }
        }
        return list;
    }
}
