/*
 * Builds reading statistics from read_chapter. Both chapter readers share one grouped query that
 * counts read rows per chapter and sorts them by chapter position. The public overload with a
 * chapter id narrows that query with a WHERE clause. readHeader scans every read row once,
 * collecting all dates and the distinct chapter ids.
 */
package org.soldalio.newbible.service.db;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.model.StatisticsHeaderModel;

/**
 * The statistics of the chapters marked read (table read_chapter).
 */
public class StatisticsDBService {

    /**
     * The chapters read in Bible order, each with its number of readings.
     */
    public List<StatisticsChapterModel> readChapters() {
        // An empty clause and null arguments leave the query unfiltered.
        return readChapters("", null);
    }

    public StatisticsChapterModel readChapter(long chapterId) {
        // get(0) throws IndexOutOfBoundsException when the chapter has no reads, because the inner
        // join and WHERE clause then return no rows.
        return readChapters("WHERE r.chapter_id = ? ", DatabaseHelper.args(chapterId)).get(0);
    }

    private List<StatisticsChapterModel> readChapters(String where, String[] args) {
        List<StatisticsChapterModel> list = new ArrayList<>();
        // The WHERE clause must end with a space, since GROUP BY follows it directly. COUNT(*)
        // counts read rows, so a chapter read three times gives 3. The inner join drops reads
        // whose chapter row is missing.
        try (Cursor c = DatabaseHelper.getDatabase().rawQuery("SELECT ch._id, ch.title || ' ' || ch.num, COUNT(*) "
            + "FROM read_chapter r JOIN chapter ch ON ch._id = r.chapter_id " + where
            + "GROUP BY ch._id ORDER BY ch.position", args)) {
            while (c.moveToNext()) {
                list.add(new StatisticsChapterModel(c.getLong(0), c.getString(1), c.getInt(2)));
            }
        }
        return list;
    }

    /**
     * Fills the model with the dates of all readings and the number of chapters read.
     */
    public StatisticsHeaderModel readHeader(StatisticsHeaderModel model) {
        List<Long> dates = new ArrayList<>();
        Set<Long> chapters = new HashSet<>();
        try (Cursor c = DatabaseHelper.getDatabase().rawQuery("SELECT date, chapter_id FROM read_chapter", null)) {
            while (c.moveToNext()) {
                dates.add(c.getLong(0));
                // Dates keep every reading, while the set removes duplicate chapters: reads of
                // chapters 5, 5 and 7 give three dates and a count of 2.
                chapters.add(c.getLong(1));
            }
        }
        // The given model is filled in place and the same object is returned.
        model.setDates(dates);
        model.setChapterCount(chapters.size());
        return model;
    }
}
