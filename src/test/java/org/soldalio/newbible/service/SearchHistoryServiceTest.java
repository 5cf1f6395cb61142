package org.soldalio.newbible.service;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryServiceTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void savedSearchesComeBackAfterARestartNewestFirstAsHints() {
        assertEquals("", SearchHistoryService.getInstance().getLastSearch());
        SearchHistoryService.getInstance().addSearch("light");
        SearchHistoryService.getInstance().addSearch("the word");
        SearchHistoryService.getInstance().addSearch("Light for");
        SearchHistoryService.getInstance().addSearch("light");
        SearchHistoryService.getInstance().save();
        TestSupport.reset();

        SearchHistoryService history = SearchHistoryService.getInstance();
        assertEquals("light", history.getLastSearch());
        assertEquals("[light, Light for]", hints(history, "LI"));
        assertEquals("[the word]", hints(history, "wor"));
        assertEquals("[]", hints(history, "xy"));
    }

    private static String hints(SearchHistoryService history, String text) {
        List<String> hints = new ArrayList<>();
        try (MatrixCursor cursor = history.searchObservable(text).blockingFirst()) {
            while (cursor.moveToNext()) {
                hints.add(cursor.getString(cursor.getColumnIndexOrThrow("TITLE")));
            }
        }
        return hints.toString();
    }
}
