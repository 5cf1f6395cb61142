/*
 * Stores the list as one comma-separated string of chapter ids; putChapterID rewrites it with the
 * new id first, and getLastChaptersModels turns it back into chapters through ChapterCache, both
 * synchronized so a put's read and rewrite are not interleaved.
 */
package org.soldalio.newbible.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.db.cache.ChapterCache;

/**
 * The Bible chapters read last, newest first, one per book, kept in SharedPreferences.
 */
public class LastChaptersService {

    private static final int MAX = 4;
    private static final LastChaptersService instance = new LastChaptersService();

    public static LastChaptersService getInstance() {
        return instance;
    }

    public synchronized void putChapterID(long chapterId) {
        Chapter read = ChapterCache.getInstance().getChapterById(chapterId);
        if (read == null) {
            return;
        }
        List<Chapter> chapters = getLastChaptersModels();
        StringBuilder ids = new StringBuilder().append(chapterId);
        int count = 1;
        for (Chapter chapter : chapters) {
            // Older entries from the same book are dropped, and count++ runs only for other books;
            // with a new id and five older ids from other books, the first three pass (1, 2, 3 <
            // 4), giving four ids.
            if (chapter.getBook_id() != read.getBook_id() && count++ < MAX) {
                ids.append(',').append(chapter.getId());
            }
        }
        getPreferences().edit().putString("lastChapters", ids.toString()).apply();
    }

    public synchronized List<Chapter> getLastChaptersModels() {
        List<Chapter> chapters = new ArrayList<>();
        for (String id : getPreferences().getString("lastChapters", "").split(",")) {
            // An empty stored string splits into one empty token, skipped here; ids no longer in
            // the cache are dropped.
            Chapter chapter = id.isEmpty() ? null : ChapterCache.getInstance().getChapterById(Long.parseLong(id));
            if (chapter != null) {
                chapters.add(chapter);
            }
        }
        return chapters;
    }

    private SharedPreferences getPreferences() {
        return BaseApplication.getContext().getSharedPreferences("lastChapters", Context.MODE_PRIVATE);
    }
}
