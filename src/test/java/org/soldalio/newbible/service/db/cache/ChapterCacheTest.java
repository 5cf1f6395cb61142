/*
 * Checks ChapterCache paging over the seeded chapters. Page positions map to chapters in order,
 * and each book appears as its first chapter. getPosition takes any chapter id of a book plus a
 * chapter number and returns that chapter's page. A case-insensitive search returns matching books
 * in a MatrixCursor. It also checks TextDBService's chapter lookups.
 */
package org.soldalio.newbible.service.db.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.MatrixCursor;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;

@RunWith(RobolectricTestRunner.class)
public class ChapterCacheTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void pagesAreChaptersInOrderAndABookLeadsToItsChaptersAndVerses() {
        ChapterCache cache = ChapterCache.getInstance();
        // Twelve chapters give pages 0-11, so position 12 is past the end and returns null.
        assertEquals(12, cache.getPageCount());
        Chapter page = cache.getByPagePosition(5);
        assertEquals("John 2", page.getTitle() + " " + page.getNum());
        assertNull(cache.getByPagePosition(12));
        // A book is its first chapter; any chapter of it finds the page of another.
        StringBuilder books = new StringBuilder();
        for (Chapter book : cache.getChapterList()) {
            books.append(book.getId()).append(book.getTitle()).append(' ');
        }
        assertEquals("1Genesis 3Exodus 5John 7Romans 9Tobit 11Judith ", books.toString());
        // John's chapter 2 is page 5 whether it is asked for from id 5 or id 6. Since there is no
        // John 3, chapter 3 gives -1.
        assertEquals(5, cache.getPosition(5, 2));
        assertEquals(5, cache.getPosition(6, 2));
        assertEquals(-1, cache.getPosition(5, 3));
        // The leading space and mixed case still match only John, and column 0 of the cursor holds
        // its id 5.
        MatrixCursor found = cache.searchObservable(" jO").blockingFirst();
        found.moveToFirst();
        assertEquals(1, found.getCount());
        assertEquals(5, found.getLong(0));

        TextDBService texts = DaoServiceFactory.getInstance().getService(TextDBService.class);
        assertEquals(Arrays.asList(1, 2), texts.getChapterTextListObservable(6).blockingFirst());
        // try-with-resources closes the verse cursor after the row count is read.
        try (Cursor verses = texts.getContentTextCursorObservable(5, 2).blockingFirst()) {
            assertEquals(5, verses.getCount());
        }
    }
}
