package org.soldalio.newbible.service.db;

import android.database.Cursor;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.service.db.cache.SettingsCache;
import org.soldalio.newbible.util.SpannedUtil;

public class TextDBService {

    /**
     * The verses of a book's chapter from the first to the last of the given numbers, in order:
     * [4, 6] (from "4-6") gives 4, 5 and 6, [4] just 4.
     */
    public List<Text> readTexts(String bookName, int chapterNum, int[] positions) {
        return query("SELECT t._id, t.chapter_id, t.position, t.text "
                + "FROM text t JOIN chapter ch ON ch._id = t.chapter_id WHERE ch.title = ? AND ch.num = ? "
                + "AND t.position BETWEEN ? AND ? ORDER BY t.position",
            bookName, chapterNum, positions[0], positions[positions.length - 1]);
    }

    /**
     * The verses of one chapter in order.
     */
    public List<Text> readChapterTexts(long chapterId) {
        return query("SELECT _id, chapter_id, position, text FROM text WHERE chapter_id = ? ORDER BY position", chapterId);
    }

    /**
     * The chapter numbers of the book that chapterId belongs to.
     */
    public Observable<List<Integer>> getChapterTextListObservable(long chapterId) {
        return Observable.fromCallable(() -> {
            List<Integer> list = new ArrayList<>();
            try (Cursor c = DatabaseHelper.getDatabase().rawQuery("SELECT num FROM chapter WHERE book_id = "
                + "(SELECT book_id FROM chapter WHERE _id = ?) ORDER BY num", DatabaseHelper.args(chapterId))) {
                while (c.moveToNext()) {
                    list.add(c.getInt(0));
                }
            }
            return list;
        });
    }

    /**
     * The verses (_id, position) of chapter num of the book that chapterId belongs to.
     */
    public Observable<Cursor> getContentTextCursorObservable(long chapterId, int num) {
        return Observable.fromCallable(() -> DatabaseHelper.getDatabase().rawQuery("SELECT t._id, t.position FROM text t "
            + "JOIN chapter ch ON ch._id = t.chapter_id WHERE ch.book_id = (SELECT book_id FROM chapter WHERE _id = ?) "
            + "AND ch.num = ? ORDER BY t.position", DatabaseHelper.args(chapterId, num)));
    }

    /**
     * The verses, in page order, of the books that searchType covers (CURRENT: the book bookId) that hold the
     * text in any case: the whole phrase with exactPhrase, else each of its words anywhere. A word matches a
     * whole word only, or with partial also inside a longer word.
     */
    public List<Text> search(String searchText, boolean exactPhrase, boolean partial, SearchType searchType, long bookId) {
        String[] words = searchText.trim().split("\\s+");
        List<Pattern> patterns = new ArrayList<>();
        if (exactPhrase) {
            patterns.add(pattern(words, partial));
        } else {
            for (String word : words) {
                patterns.add(pattern(new String[]{word}, partial));
            }
        }
        int mode = searchType == SearchType.OT ? 0 : searchType == SearchType.NT ? 1 : searchType == SearchType.AP ? 2 : -1;
        List<Text> found = new ArrayList<>();
        for (Text text : query("SELECT t._id, t.chapter_id, t.position, t.text FROM text t JOIN chapter ch ON ch._id = t.chapter_id "
                + "WHERE CAST(? AS INTEGER) IN (-1, ch.mode) AND CAST(? AS INTEGER) IN (-1, ch.book_id) ORDER BY ch.position, t.position",
            mode, searchType == SearchType.CURRENT ? bookId : -1)) {
            String plain = SpannedUtil.fromHtml(text.getText()).toString();
            boolean all = true;
            for (Pattern pattern : patterns) {
                all &= pattern.matcher(plain).find();
            }
            if (all) {
                found.add(text);
            }
        }
        return found;
    }

    private static Pattern pattern(String[] words, boolean partial) {
        StringBuilder regex = new StringBuilder();
        for (String word : words) {
            regex.append(regex.length() == 0 ? "" : "\\s+").append(Pattern.quote(word));
        }
        return Pattern.compile(partial ? regex.toString() : "(?<![\\p{L}\\p{N}])" + regex + "(?![\\p{L}\\p{N}])",
            Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    /**
     * The first count verses of the Bible in page order, kept in SettingsCache.
     */
    public Single<List<Text>> getFirstTextObservable(int count) {
        return Single.fromCallable(() -> {
            List<Text> list = query("SELECT t._id, t.chapter_id, t.position, t.text FROM text t "
                + "JOIN chapter ch ON ch._id = t.chapter_id ORDER BY ch.position, t.position LIMIT ?", count);
            SettingsCache.getInstance().setTextList(list);
            return list;
        });
    }

    private List<Text> query(String sql, Object... args) {
        List<Text> list = new ArrayList<>();
        try (Cursor c = DatabaseHelper.getDatabase().rawQuery(sql, DatabaseHelper.args(args))) {
            while (c.moveToNext()) {
                Text text = new Text();
                text.setId(c.getLong(0));
                text.setChapter_id(c.getLong(1));
                text.setPosition(c.getInt(2));
                text.setText(c.getString(3));
                list.add(text);
            }
        }
        return list;
    }
}
