/*
 * Runs SearchMainTask over the seeded commentary and records the events it posts on the default
 * EventBus as one string. Each search posts a list event with the book count, then one progress
 * event per book with index, title and matching chapter ids. The last event is flagged complete
 * and recorded as "!". The search helper polls for that flag, because the task runs
 * asynchronously.
 */
package org.soldalio.newbible.service.db.book.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Arrays;
import java.util.HashSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.model.SearchType;

@RunWith(RobolectricTestRunner.class)
public class SearchMainTaskTest {

    /**
     * StringBuffer synchronizes appends, which may come from the task's thread rather than the
     * test's.
     */
    private final StringBuffer events = new StringBuffer();

    @Before
    public void setUp() {
        TestSupport.reset();
        // Registration delivers events to the two onEvent handlers. tearDown unregisters so the
        // default bus keeps no stale test instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(UpdateListProgressEvent event) {
        events.append(event.getList().size()).append(':');
    }

    @Subscribe
    public void onEvent(UpdateProgressEvent event) {
        events.append(event.getValue()).append(event.getValueFind().getTitle())
            .append(event.getValueFind().getChapters()).append(event.isComplete() ? "!" : " ");
    }

    @Test
    public void wordsMatchAnywhereAndPhrasesTogetherInAnyCaseOnPlainText() throws Exception {
        // Without exactPhrase, words match anywhere and in any case, so "people LIGHT" finds
        // John's match [9].
        assertEquals("3:0Genesis[] 1John[9] 2Tobit[]!", search("people LIGHT", false));
        // With exactPhrase the words must stand together in order, so "people light" finds
        // nothing, while "Light  for people" with a double space still matches.
        assertEquals("3:0Genesis[] 1John[] 2Tobit[]!", search("people light", true));
        assertEquals("3:0Genesis[] 1John[9] 2Tobit[]!", search("Light  for people", true));
        // Markup is not searched, so "<p>" finds nothing.
        assertEquals("3:0Genesis[] 1John[] 2Tobit[]!", search("<p>", false));
    }

    private String search(String text, boolean exactPhrase) throws Exception {
        events.setLength(0);
        // Searches books 3, 1 and 2 with SearchType.ALL, driven from a Robolectric activity.
        new SearchMainTask(Robolectric.buildActivity(Activity.class).get(), text, exactPhrase, false,
            new HashSet<>(Arrays.asList(3L, 1L, 2L)), SearchType.ALL, 7, null).executeAsyncTask();
        // Waits at most 100 × 50 ms for the completing event.
        for (int i = 0; i < 100 && events.indexOf("!") < 0; i++) {
            Thread.sleep(50);
        }
        return events.toString();
    }
}
