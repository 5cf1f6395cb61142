/*
 * Tests BookSpanDBService marks on commentary paragraphs, BookSpanRootCache page bookmarks and the
 * commentary tree services, all on the seeded database that TestSupport.reset restores. setUp
 * points the shared paragraph at comment 3, position 1, so every addSpan and deleteSpan call acts
 * on that one paragraph. Both calls return the paragraph's marks after the change, ordered by
 * start, and ranges flattens them for the assertions. The last test walks from books to chapters
 * to pages and checks that pager positions, names and search cursors agree.
 */
package org.soldalio.newbible.service.db.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.soldalio.newbible.model.ActionType.BOOKMARK;
import static org.soldalio.newbible.model.ActionType.COLOR;
import static org.soldalio.newbible.model.ActionType.NOTE;
import static org.soldalio.newbible.model.ActionType.UNDERLINE;

import android.database.Cursor;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.model.book.Paragraph;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.cache.BookSpanRootCache;
import org.soldalio.newbible.util.ColorUtil.ActionColor;
import org.soldalio.newbible.view.builder.BookParagraphBuilder;

@RunWith(RobolectricTestRunner.class)
public class BookDBServiceTest {

    private BookSpanDBService service;
    /**
     * Target of every mark call; setUp gives it comment id 3 and paragraph position 1.
     */
    private final Paragraph paragraph = new Paragraph();

    @Before
    public void setUp() {
        TestSupport.reset();
        service = DaoServiceFactory.getInstance().getService(BookSpanDBService.class);
        paragraph.setCommentId(3);
        paragraph.setPosition(1);
    }

    /**
     * Joins each span as "TYPE start-end" separated by spaces and trims the leading space, so an
     * empty list gives "".
     */
    private static String ranges(List<BookSpan> spans) {
        String s = "";
        for (BookSpan span : spans) {
            s += " " + span.getActionType() + " " + span.getStart_position() + "-" + span.getEnd_position();
        }
        return s.trim();
    }

    @Test
    public void colourMergesWithTheMarksOfItsTypeThatItOverlaps() {
        service.addSpan(paragraph, 0, 5, 0, COLOR, ActionColor.YELLOW, null);
        service.addSpan(paragraph, 8, 12, 0, COLOR, ActionColor.YELLOW, null);
        service.addSpan(paragraph, 20, 25, 0, COLOR, ActionColor.BLUE, null);
        service.addSpan(paragraph, 3, 10, 0, UNDERLINE, null, null);
        // Green 4-9 overlaps yellow 0-5 and yellow 8-12, so all three merge into 0-12 and take
        // green. Blue 20-25 is out of reach, and the underline, being another type, stays at 3-10.
        List<BookSpan> spans = service.addSpan(paragraph, 4, 9, 0, COLOR, ActionColor.GREEN, null);

        assertEquals("COLOR 0-12 UNDERLINE 3-10 COLOR 20-25", ranges(spans));
        assertEquals(ActionColor.GREEN.getCode(), spans.get(0).getColor());
        // comment 3 is under chapter 5 of book 1
        assertEquals(5, spans.get(0).getChapter_id());
        assertEquals(1, spans.get(0).getChapter_root_id());
    }

    @Test
    public void deletingARangeRemovesTrimsAndSplitsMarks() {
        service.addSpan(paragraph, 0, 4, 0, COLOR, ActionColor.YELLOW, null);
        service.addSpan(paragraph, 6, 8, 0, NOTE, null, "a note");
        service.addSpan(paragraph, 2, 20, 0, UNDERLINE, null, null);

        // Deleting COLOR over 0-20 removes the colour 0-4 whole and leaves the other types. The
        // underline starting at 2 comes before the note at 6.
        assertEquals("UNDERLINE 2-20 NOTE 6-8", ranges(service.deleteSpan(paragraph, 0, 20, COLOR)));
        // deleteSpans clears every type in 3-15. The note 6-8 lies inside and is removed, while
        // the underline 2-20 is split into 2-3 and 15-20.
        List<BookSpan> spans = service.deleteSpans(paragraph, 3, 15);
        assertEquals("UNDERLINE 2-3 UNDERLINE 15-20", ranges(spans));
        // The two halves of a split mark sync as separate records, so each gets its own server id.
        assertNotEquals(spans.get(0).getServer_id(), spans.get(1).getServer_id());
    }

    @Test
    public void pageBookmarksAndRewrite() {
        // A header span for comment 3 in chapter 5. createBookSpan stores it and records its row
        // id as the page root of comment 3, and deleteBookSpan sets that entry back to -1.
        BookSpan header = BookParagraphBuilder.createHeaderBookSpan(3, 5, 1);
        long id = BookSpanRootCache.createBookSpan(header);
        assertEquals(id, BookSpanRootCache.getBookSpanRoot(3));
        BookSpanRootCache.deleteBookSpan(id, 3);
        assertEquals(-1, BookSpanRootCache.getBookSpanRoot(3));

        service.addSpan(paragraph, 0, 3, 7, BOOKMARK, null, null);
        header.setServer_id(42);
        // rewrite replaces the stored spans with the given list. The bookmark added above is gone,
        // only server id 42 remains, and comment 3's root points at the rewritten header's new
        // row.
        service.rewrite(Collections.singletonList(header));
        Map<Long, BookSpan> all = service.readAllMapObservable().blockingFirst();
        assertEquals(Collections.singleton(42L), all.keySet());
        assertEquals(all.get(42L).getId(), BookSpanRootCache.getBookSpanRoot(3));
    }

    @Test
    public void pagerPositionsMapToTheTreeOfBooksChaptersAndPages() {
        CommentsDBService comments = DaoServiceFactory.getInstance().getService(CommentsDBService.class);
        CchapterDBService chapters = DaoServiceFactory.getInstance().getService(CchapterDBService.class);
        // The seed holds 16 commentary pages. Position 16 is one past the last, so
        // readRootParentByPosition returns null there.
        assertEquals(16, comments.getPagesCount());
        // Root id 0 lists the books, and John's id in turn lists its chapters.
        List<Cchapter> books = chapters.getCchapterListByRootIdObservable(0).blockingFirst();
        assertEquals("John", books.get(1).getTitle());
        List<Cchapter> john = chapters.getCchapterListByRootIdObservable(books.get(1).getId()).blockingFirst();
        assertEquals("Chapter 1", john.get(1).getTitle());
        List<Comments> pages = comments.getCommentListObservable(john.get(1).getId()).blockingFirst();
        Comments page = pages.get(1);
        assertEquals("Verses 2-4", page.getTitle());
        // The page "Verses 2-4" of John 1 sits at pager position 8, and position 8 resolves back
        // to John.
        assertEquals(8, comments.readCommentPosition(page.getId()));
        assertEquals("John", chapters.readRootParentByPosition(8).getToolbarTitle());
        assertNull(chapters.readRootParentByPosition(16));
        // The map is keyed by chapter id, so the page's chapter id looks up "John 1".
        assertEquals("John 1", chapters.getChapterNameMap(2).get((int) page.getChapter_id()));
        // The cursor holds one row per listed comment id, and try-with-resources closes it.
        try (Cursor cursor = comments.getListItemSearch(Arrays.asList(9, 2))) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("Verse 1", cursor.getString(cursor.getColumnIndexOrThrow("title")));
            assertEquals(5, cursor.getInt(cursor.getColumnIndexOrThrow("chapter_id")));
        }
    }
}
