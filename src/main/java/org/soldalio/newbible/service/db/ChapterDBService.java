/*
 * Reads the Bible's chapters and records which chapters were read, through the shared database
 * from DatabaseHelper. setRead adds a timestamped row to read_chapter and then posts a
 * ChapterReadEvent on the default EventBus, so listeners hear about the read only after it is
 * stored. isRead checks whether any such row exists for a chapter.
 */
package org.soldalio.newbible.service.db;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.event.ChapterReadEvent;

/**
 * The Bible's chapters and the record of chapters read (table read_chapter, one row per
 * completion).
 */
public class ChapterDBService {

    /**
     * All chapters in page order.
     */
    public List<Chapter> readAll() {
        List<Chapter> list = new ArrayList<>();
        try (Cursor c = DatabaseHelper.getDatabase().rawQuery(
            "SELECT _id, book_id, title, num, mode, position FROM chapter ORDER BY position", null)) {
            // Columns are read by index in the order of the SELECT list, so changing that list
            // means changing these getters.
            while (c.moveToNext()) {
                Chapter chapter = new Chapter();
                chapter.setId(c.getLong(0));
                chapter.setBook_id(c.getLong(1));
                chapter.setTitle(c.getString(2));
                chapter.setNum(c.getInt(3));
                chapter.setMode(c.getInt(4));
                chapter.setPosition(c.getInt(5));
                list.add(chapter);
            }
        }
        return list;
    }

    public void setRead(long chapterId) {
        ContentValues values = new ContentValues();
        values.put("chapter_id", chapterId);
        values.put("date", System.currentTimeMillis());
        // Reading a chapter again adds another row rather than updating one. insertOrThrow throws
        // on failure, so no event is posted in that case.
        DatabaseHelper.getDatabase().insertOrThrow("read_chapter", null, values);
        EventBus.getDefault().post(new ChapterReadEvent(chapterId));
    }

    public boolean isRead(long chapterId) {
        try (Cursor c = DatabaseHelper.getDatabase().rawQuery("SELECT 1 FROM read_chapter WHERE chapter_id = ?",
            DatabaseHelper.args(chapterId))) {
            // True when at least one read row exists, however many there are.
            return c.moveToFirst();
        }
    }
}
