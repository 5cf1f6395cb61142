/*
 * Keeps the user's daily verses in daily_verse and draws verse text from the Bible's text table.
 * readAll and readAllObservable list the stored verses, and save inserts or updates a verse
 * depending on its id. drawVerse and readChapterVerses share readVerses, which fills only the
 * chapter label and the text. Their results therefore carry id 0 and no date, so passing one to
 * save inserts it as a new row.
 */
package org.soldalio.newbible.service.db;

import android.content.ContentValues;
import android.database.Cursor;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.DailyVerse;

public class DailyVerseDBService {

    /**
     * The stored daily verses, the newest day first.
     */
    public List<DailyVerse> readAll() {
        List<DailyVerse> list = new ArrayList<>();
        try (Cursor c = DatabaseHelper.getDatabase().rawQuery("SELECT _id, date, title, text, chapter FROM daily_verse "
            + "ORDER BY date DESC, _id DESC", null)) {
            while (c.moveToNext()) {
                DailyVerse verse = new DailyVerse();
                verse.setId(c.getLong(0));
                verse.setDate(c.getLong(1));
                verse.setTitle(c.getString(2));
                verse.setText(c.getString(3));
                verse.setChapter(c.getString(4));
                list.add(verse);
            }
        }
        return list;
    }

    public Observable<List<DailyVerse>> readAllObservable() {
        // fromCallable defers readAll until subscription and runs it on whatever scheduler the
        // subscriber chooses.
        return Observable.fromCallable(this::readAll);
    }

    /**
     * Inserts a new verse (id 0) or rewrites the stored one.
     */
    public void save(DailyVerse verse) {
        ContentValues values = new ContentValues();
        values.put("date", verse.getDate());
        values.put("title", verse.getTitle());
        values.put("text", verse.getText());
        values.put("chapter", verse.getChapter());
        // time is stamped on every save, whether insert or update, while date comes from the verse
        // itself.
        values.put("time", System.currentTimeMillis());
        if (verse.getId() == 0) {
            // The new row id is written back to the verse, so saving the same object again updates
            // its row instead of inserting another.
            verse.setId(DatabaseHelper.getDatabase().insertOrThrow("daily_verse", null, values));
        } else {
            DatabaseHelper.getDatabase().update("daily_verse", values, "_id = ?", DatabaseHelper.args(verse.getId()));
        }
    }

    public void delete(long id) {
        DatabaseHelper.getDatabase().delete("daily_verse", "_id = ?", DatabaseHelper.args(id));
    }

    /**
     * A random Bible verse other than the given text (text and chapter set), or null when there is none.
     */
    public DailyVerse drawVerse(String exceptText) {
        // A null text is replaced so that a string argument is always bound. RANDOM() with LIMIT 1
        // picks one matching row.
        List<DailyVerse> list = readVerses("WHERE t.text <> ? ORDER BY RANDOM() LIMIT 1", exceptText == null ? "" : exceptText);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The verses of a Bible chapter in order, as daily verses without a day.
     */
    public List<DailyVerse> readChapterVerses(long chapterId) {
        return readVerses("WHERE t.chapter_id = ? ORDER BY t.position", String.valueOf(chapterId));
    }

    private List<DailyVerse> readVerses(String where, String arg) {
        List<DailyVerse> list = new ArrayList<>();
        // The label is built in SQL, for example title "John", num 3 and position 16 give "John
        // 3:16".
        try (Cursor c = DatabaseHelper.getDatabase().rawQuery("SELECT ch.title || ' ' || ch.num || ':' || t.position, t.text "
            + "FROM text t JOIN chapter ch ON ch._id = t.chapter_id " + where, new String[]{arg})) {
            while (c.moveToNext()) {
                DailyVerse verse = new DailyVerse();
                verse.setChapter(c.getString(0));
                verse.setText(c.getString(1));
                list.add(verse);
            }
        }
        return list;
    }

    /**
     * The Bible's chapters in reading order (id, title and number).
     */
    public List<Chapter> readChapters() {
        List<Chapter> list = new ArrayList<>();
        // Only id, title and num are filled; the other Chapter fields keep their defaults, unlike
        // ChapterDBService.readAll.
        try (Cursor c = DatabaseHelper.getDatabase().rawQuery("SELECT _id, title, num FROM chapter ORDER BY position", null)) {
            while (c.moveToNext()) {
                Chapter chapter = new Chapter();
                chapter.setId(c.getLong(0));
                chapter.setTitle(c.getString(1));
                chapter.setNum(c.getInt(2));
                list.add(chapter);
            }
        }
        return list;
    }
}
