/*
 * Checks TextDBService.search and TextSpanDBService.readFavoriteChapters against the seed data.
 * Search results are written as chapter:position. Favourites are written as folder:chapter
 * count@position: each chapter counts its bookmarked verses once per folder, and colour marks are
 * not counted.
 */
package org.soldalio.newbible.service.db;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.ChapterViewModel;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.util.ColorUtil;

@RunWith(RobolectricTestRunner.class)
public class BibleSearchFavouritesTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void wordsMatchWholeUnlessPartialAPhraseInItsOrderAndTheTypeKeepsItsBooks() {
        // "wed" finds no whole word, while partial matching in any case finds 6:1 and 6:2. "dark
        // light" matches its words in any order, but as an exact phrase it finds nothing. "light
        // the dark" still matches 5:5 even with its double space. OT keeps chapters 1 and 2, and
        // CURRENT keeps 6:1.
        assertEquals("", found("wed", false, false, SearchType.ALL));
        assertEquals("6:1 6:2 ", found("WED", false, true, SearchType.ALL));
        assertEquals("1:4 5:5 ", found("dark light", false, false, SearchType.ALL));
        assertEquals("", found("dark light", true, false, SearchType.ALL));
        assertEquals("5:5 ", found("light  the dark", true, false, SearchType.ALL));
        assertEquals("1:3 1:5 2:2 2:3 ", found("day", false, false, SearchType.OT));
        assertEquals("6:1 ", found("day", false, false, SearchType.CURRENT));
    }

    @Test
    public void aChapterCountsItsMarkedVersesOncePerFolder() {
        TextSpanDBService service = DaoServiceFactory.getInstance().getService(TextSpanDBService.class);
        // Verse 6:2 gets two bookmarks and 6:4 one, all in folder 0, so chapter 6 counts 2 verses
        // there. 6:1 is in folder 7 and 1:5 in folder 0, each counting 1. The GREEN colour mark on
        // 1:1 does not count.
        service.addSpan(6, 2, 0, 5, 0, ActionType.BOOKMARK, null, null);
        service.addSpan(6, 2, 6, 9, 0, ActionType.BOOKMARK, null, null);
        service.addSpan(6, 4, 0, 5, 0, ActionType.BOOKMARK, null, null);
        service.addSpan(6, 1, 0, 5, 7, ActionType.BOOKMARK, null, null);
        service.addSpan(1, 5, 0, 5, 0, ActionType.BOOKMARK, null, null);
        service.addSpan(1, 1, 0, 5, 0, ActionType.COLOR, ColorUtil.ActionColor.GREEN, null);
        StringBuilder chapters = new StringBuilder();
        for (ChapterViewModel model : service.readFavoriteChapters()) {
            chapters.append(model.getFolderId()).append(':').append(model.getChapter().getId()).append(' ')
                .append(model.getCount()).append('@').append(model.getPosition()).append(", ");
        }
        assertEquals("0:1 1@5, 0:6 2@2, 7:6 1@1, ", chapters.toString());
    }

    // the current book is John
    private static String found(String text, boolean exactPhrase, boolean partial, SearchType type) {
        // The last argument passed to search is 3, which is used for the CURRENT search type.
        StringBuilder sb = new StringBuilder();
        for (Text verse : DaoServiceFactory.getInstance().getService(TextDBService.class).search(text, exactPhrase, partial, type, 3)) {
            sb.append(verse.getChapter_id()).append(':').append(verse.getPosition()).append(' ');
        }
        return sb.toString();
    }
}
