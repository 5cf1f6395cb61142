package org.soldalio.newbible.service.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;

/**
 * Stores the marks of Bible verses (table text_span). Each change returns the verse's marks as
 * stored afterwards.
 */
public class TextSpanDBService {

    private static final String SELECT = "SELECT _id, chapter_id, position, start_position, end_position, folder_id, "
        + "date, server_id, action_type, color, note, update_sync, time_sync FROM text_span ";

    /**
     * Stores a mark on start..end of a verse. A colour or underline swallows the marks of its type
     * that it overlaps or touches: they become one mark over their joint range, in the new colour.
     */
    public List<TextSpan> addSpan(long chapterId, int position, int start, int end, long folderId, ActionType actionType,
        ColorUtil.ActionColor actionColor, String note) {
        if (actionType == ActionType.COLOR || actionType == ActionType.UNDERLINE) {
            for (TextSpan old : read(chapterId, position)) {
                if (old.getActionType() == actionType && old.getStart_position() <= end && old.getEnd_position() >= start) {
                    start = Math.min(start, old.getStart_position());
                    end = Math.max(end, old.getEnd_position());
                    delete(old.getId());
                }
            }
        }
        TextSpan span = new TextSpan();
        span.setChapter_id(chapterId);
        span.setPosition(position);
        span.setStart_position(start);
        span.setEnd_position(end);
        span.setFolder_id(folderId);
        span.setDate(System.currentTimeMillis());
        // a key of its own, also for marks made on several verses within one millisecond
        span.setServer_id(Math.max(span.getDate(), DatabaseUtils.longForQuery(DatabaseHelper.getDatabase(),
            "SELECT IFNULL(MAX(server_id), 0) + 1 FROM text_span", null)));
        span.setActionType(actionType);
        span.setColor(actionColor == null ? 0 : actionColor.getCode());
        span.setNote(note);
        save(span);
        return read(chapterId, position);
    }

    /**
     * Removes the verse's marks of this type (of every type for null) that overlap start..end.
     */
    public List<TextSpan> deleteSpan(long chapterId, int position, int start, int end, ActionType actionType) {
        for (TextSpan span : read(chapterId, position)) {
            if ((actionType == null || span.getActionType() == actionType)
                && span.getStart_position() < end && span.getEnd_position() > start) {
                delete(span.getId());
            }
        }
        return read(chapterId, position);
    }

    public List<TextSpan> removeSpan(TextSpan textSpan) {
        delete(textSpan.getId());
        return read(textSpan.getChapter_id(), textSpan.getPosition());
    }

    public List<TextSpan> saveNoteSpan(TextSpan textSpan) {
        ContentValues values = new ContentValues();
        values.put("note", textSpan.getNote());
        values.put("date", System.currentTimeMillis());
        DatabaseHelper.getDatabase().update("text_span", values, "_id = ?", DatabaseHelper.args(textSpan.getId()));
        return read(textSpan.getChapter_id(), textSpan.getPosition());
    }

    /**
     * The marks of a chapter, by verse and in text order.
     */
    public List<TextSpan> readByChapter(long chapterId) {
        return query("WHERE chapter_id = ? ORDER BY position, start_position", chapterId);
    }

    /**
     * The chapters with bookmarked verses of each folder, in page order, with how many verses.
     */
    public List<ChapterViewModel> readFavoriteChapters() {
        List<ChapterViewModel> list = new ArrayList<>();
        try (Cursor c = DatabaseHelper.getDatabase().rawQuery("SELECT s.folder_id, s.chapter_id, COUNT(DISTINCT s.position), "
            + "MIN(s.position) FROM text_span s JOIN chapter ch ON ch._id = s.chapter_id WHERE s.action_type = ? "
            + "GROUP BY s.folder_id, s.chapter_id ORDER BY ch.position, s.folder_id", DatabaseHelper.args(ActionType.BOOKMARK.getCode()))) {
            while (c.moveToNext()) {
                list.add(new ChapterViewModel(c.getLong(0), ChapterCache.getInstance().getChapterById(c.getLong(1)),
                    c.getInt(2), c.getInt(3)));
            }
        }
        return list;
    }

    /**
     * The notes in page and verse order.
     */
    public List<TextSpan> readNotes() {
        return query("WHERE action_type = ? ORDER BY (SELECT position FROM chapter WHERE _id = chapter_id), position",
            ActionType.NOTE.getCode());
    }

    public List<TextSpan> read(long chapterId, int position) {
        return query("WHERE chapter_id = ? AND position = ? ORDER BY start_position", chapterId, position);
    }

    /**
     * Inserts the mark, under its own id if it has one (replacing a row with that id), and returns
     * the id.
     */
    public long save(TextSpan span) {
        ContentValues values = new ContentValues();
        if (span.getId() > 0) {
            values.put("_id", span.getId());
        }
        values.put("chapter_id", span.getChapter_id());
        values.put("position", span.getPosition());
        values.put("start_position", span.getStart_position());
        values.put("end_position", span.getEnd_position());
        values.put("folder_id", span.getFolder_id());
        values.put("date", span.getDate());
        values.put("server_id", span.getServer_id());
        values.put("action_type", span.getActionType() == null ? null : span.getActionType().getCode());
        values.put("color", span.getColor());
        values.put("note", span.getNote());
        values.put("update_sync", span.isUpdateSync());
        values.put("time_sync", span.getTimeSync());
        return DatabaseHelper.getDatabase().insertWithOnConflict("text_span", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(long id) {
        DatabaseHelper.getDatabase().delete("text_span", "_id = ?", DatabaseHelper.args(id));
    }

    private List<TextSpan> query(String where, Object... args) {
        List<TextSpan> list = new ArrayList<>();
        try (Cursor c = DatabaseHelper.getDatabase().rawQuery(SELECT + where, DatabaseHelper.args(args))) {
            while (c.moveToNext()) {
                TextSpan span = new TextSpan();
                span.setId(c.getLong(0));
                span.setChapter_id(c.getLong(1));
                span.setPosition(c.getInt(2));
                span.setStart_position(c.getInt(3));
                span.setEnd_position(c.getInt(4));
                span.setFolder_id(c.getLong(5));
                span.setDate(c.getLong(6));
                span.setServer_id(c.getLong(7));
                span.setActionType(c.isNull(8) ? null : ActionType.fromCode(c.getInt(8)));
                span.setColor(c.getInt(9));
                span.setNote(c.getString(10));
                span.setUpdateSync(c.getInt(11) != 0);
                span.setTimeSync(c.getLong(12));
                list.add(span);
            }
        }
        return list;
    }
}
