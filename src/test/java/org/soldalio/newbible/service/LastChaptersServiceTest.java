/*
 * Checks LastChaptersService's list of recent chapters: newest first, one chapter id replacing
 * another, and at most four entries.
 */
package org.soldalio.newbible.service;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.dao.model.Chapter;

@RunWith(RobolectricTestRunner.class)
public class LastChaptersServiceTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void theNewestComesFirstReplacesItsBookAndOnlyFourStay() {
        LastChaptersService service = LastChaptersService.getInstance();
        service.putChapterID(1);
        service.putChapterID(5);
        service.putChapterID(2);
        // After 1, 5 and 2, the list holds only 2 and 5, so adding chapter 2 removed chapter 1.
        assertEquals("2 5 ", ids(service));
        service.putChapterID(7);
        service.putChapterID(9);
        service.putChapterID(11);
        // Six chapters were added in all, but only the newest four stay, newest first.
        assertEquals("11 9 7 2 ", ids(service));
    }

    private static String ids(LastChaptersService service) {
        StringBuilder ids = new StringBuilder();
        for (Chapter chapter : service.getLastChaptersModels()) {
            ids.append(chapter.getId()).append(' ');
        }
        return ids.toString();
    }
}
