package org.soldalio.newbible.service.db.cache;

import android.database.MatrixCursor;
import android.provider.BaseColumns;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.db.ChapterDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;

/**
 * The Bible's chapters in page order: the Bible reader shows chapter i on page i. A book is
 * represented by its first chapter.
 */
public class ChapterCache {

    private static ChapterCache instance;

    private final List<Chapter> chapters;
    private final List<Chapter> books = new ArrayList<>();

    public static synchronized ChapterCache getInstance() {
        if (instance == null) {
            instance = new ChapterCache(DaoServiceFactory.getInstance().getService(ChapterDBService.class).readAll());
        }
        return instance;
    }

    private ChapterCache(List<Chapter> chapters) {
        this.chapters = chapters;
        for (Chapter chapter : chapters) {
            if (books.isEmpty() || books.get(books.size() - 1).getBook_id() != chapter.getBook_id()) {
                books.add(chapter);
            }
        }
    }

    public int getPageCount() {
        return chapters.size();
    }

    public Chapter getByPagePosition(int page) {
        return page >= 0 && page < chapters.size() ? chapters.get(page) : null;
    }

    public Chapter getChapterById(long id) {
        for (Chapter chapter : chapters) {
            if (chapter.getId() == id) {
                return chapter;
            }
        }
        return null;
    }

    /**
     * The books, each as its first chapter.
     */
    public List<Chapter> getChapterList() {
        return books;
    }

    /**
     * The page of chapter num of the book that chapterId belongs to, or -1.
     */
    public int getPosition(long chapterId, int num) {
        Chapter book = getChapterById(chapterId);
        for (Chapter chapter : chapters) {
            if (book != null && chapter.getBook_id() == book.getBook_id() && chapter.getNum() == num) {
                return chapter.getPosition();
            }
        }
        return -1;
    }

    /**
     * The books whose title contains text, as rows of _id (the book's first chapter) and TITLE.
     */
    public Observable<MatrixCursor> searchObservable(String text) {
        return Observable.fromCallable(() -> {
            MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID, "TITLE"});
            String query = text.trim().toLowerCase();
            for (Chapter book : books) {
                if (!query.isEmpty() && book.getTitle().toLowerCase().contains(query)) {
                    cursor.addRow(new Object[]{book.getId(), book.getTitle()});
                }
            }
            return cursor;
        });
    }
}
