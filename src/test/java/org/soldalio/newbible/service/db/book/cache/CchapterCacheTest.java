package org.soldalio.newbible.service.db.book.cache;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.util.Settings;

@RunWith(RobolectricTestRunner.class)
public class CchapterCacheTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void searchTypeChoosesAllBooksOneTestamentOrTheCurrentBook() {
        assertEquals("[Genesis, John, Tobit]", titles(SearchType.ALL));
        assertEquals("[Genesis]", titles(SearchType.OT));
        assertEquals("[John]", titles(SearchType.NT));
        assertEquals("[Tobit]", titles(SearchType.AP));
        Settings.getInstance().setLastPage(12);
        assertEquals("[Tobit]", titles(SearchType.CURRENT));
        assertEquals("Tobit", CchapterCache.getInstance().getCurrentTitle());
    }

    private static String titles(SearchType searchType) {
        List<String> titles = new ArrayList<>();
        for (Cchapter book : CchapterCache.getInstance().getChapterBySearchType(searchType)) {
            titles.add(book.getTitle());
        }
        return titles.toString();
    }
}
