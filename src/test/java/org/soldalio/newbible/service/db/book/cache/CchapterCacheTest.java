/*
 * Checks that CchapterCache.getChapterBySearchType returns every seeded book, one book per
 * testament group, or only the book holding the last page read from Settings.
 */
package org.soldalio.newbible.service.db.book.cache;

import static org.junit.Assert.assertEquals;

import com.annimon.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.util.Settings;

@RunWith(RobolectricTestRunner.class)
public class CchapterCacheTest {

    @Test
    public void searchTypeChoosesAllBooksOneTestamentOrTheCurrentBook() {
        TestSupport.reset();
        // Last page 12 falls in Tobit, so CURRENT narrows the list to Tobit and getCurrentTitle
        // names it.
        Settings.getInstance().setLastPage(12);
        assertEquals("[Genesis, John, Tobit]", titles(SearchType.ALL));
        assertEquals("[Genesis][John][Tobit]", titles(SearchType.OT) + titles(SearchType.NT) + titles(SearchType.AP));
        assertEquals("[Tobit]", titles(SearchType.CURRENT));
        assertEquals("Tobit", CchapterCache.getInstance().getCurrentTitle());
    }

    /**
     * Maps the chosen books to their titles and prints the list, e.g. "[Genesis, John, Tobit]".
     */
    private static String titles(SearchType searchType) {
        return Stream.of(CchapterCache.getInstance().getChapterBySearchType(searchType)).map(Cchapter::getTitle).toList().toString();
    }
}
