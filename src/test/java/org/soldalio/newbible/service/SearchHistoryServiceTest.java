/*
 * Checks that searches saved by SearchHistoryService outlast a TestSupport.reset(). The newest
 * search is the last search, and searchObservable returns hints newest first. Hints match text
 * anywhere in a saved search, in either case, and a repeated search is listed once.
 */
package org.soldalio.newbible.service;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryServiceTest {

    @Test
    public void savedSearchesComeBackAfterARestartNewestFirstAsHints() {
        TestSupport.reset();
        assertEquals("", SearchHistoryService.getInstance().getLastSearch());
        // "light" is entered twice, so it is the last search and appears only once in the hints.
        for (String text : new String[]{"light", "the word", "Light for", "light"}) {
            SearchHistoryService.getInstance().addSearch(text);
        }
        SearchHistoryService.getInstance().save();
        TestSupport.reset();

        SearchHistoryService history = SearchHistoryService.getInstance();
        assertEquals("light", history.getLastSearch());
        // "LI" matches "light" and "Light for" in any case. "light" comes first because it was
        // entered again last. "wor" matches inside "the word".
        assertEquals("light;Light for;", hints(history, "LI"));
        assertEquals("the word;", hints(history, "wor"));
    }

    private static String hints(SearchHistoryService history, String text) {
        StringBuilder hints = new StringBuilder();
        // Column 1 of each cursor row holds the hint text. try-with-resources closes the cursor.
        try (MatrixCursor cursor = history.searchObservable(text).blockingFirst()) {
            while (cursor.moveToNext()) {
                hints.append(cursor.getString(1)).append(';');
            }
        }
        return hints.toString();
    }
}
