package org.soldalio.newbible.service.db.book.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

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

    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.reset();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(UpdateListProgressEvent event) {
        synchronized (events) {
            events.add(event);
        }
    }

    @Subscribe
    public void onEvent(UpdateProgressEvent event) {
        synchronized (events) {
            events.add(event);
        }
    }

    @Test
    public void wordsMatchAnywhereAndPhrasesTogetherInAnyCaseOnPlainText() throws Exception {
        assertEquals("[Genesis:[], John:[9], Tobit:[]]", search("people LIGHT", false));
        assertEquals("[Genesis:[], John:[], Tobit:[]]", search("people light", true));
        assertEquals("[Genesis:[], John:[9], Tobit:[]]", search("Light  for people", true));
        assertEquals("[Genesis:[], John:[], Tobit:[]]", search("<p>", false));
    }

    /**
     * Runs a search of all three books; checks the list comes first in contents order and only
     * the last book completes; returns each book's matching comment ids.
     */
    private String search(String text, boolean exactPhrase) throws Exception {
        events.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new SearchMainTask(activity, text, exactPhrase, false, new HashSet<>(Arrays.asList(3L, 1L, 2L)),
            SearchType.ALL, 42, null).executeAsyncTask();
        for (int i = 0; i < 100 && events.size() < 4; i++) {
            Thread.sleep(50);
        }
        List<String> finds = new ArrayList<>();
        synchronized (events) {
            assertEquals(4, events.size());
            UpdateListProgressEvent list = (UpdateListProgressEvent) events.get(0);
            for (int i = 0; i < 3; i++) {
                UpdateProgressEvent event = (UpdateProgressEvent) events.get(i + 1);
                assertEquals(42, event.getUnicId());
                assertEquals(i, event.getValue());
                assertEquals(list.getList().get(i).getId(), event.getValueFind().getId());
                assertEquals(i == 2, event.isComplete());
                finds.add(event.getValueFind().getTitle() + ":" + event.getValueFind().getChapters());
            }
        }
        return finds.toString();
    }
}
