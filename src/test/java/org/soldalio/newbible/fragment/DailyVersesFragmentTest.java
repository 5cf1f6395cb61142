/*
 * A Robolectric test of the daily verses screen. Its verses are made by running NotificationWorker
 * directly in setUp, which must report success. The first test checks that the single verse the
 * worker wrote is shown and that deleting it empties both the list and the store. The second test
 * adds an older verse and checks that update and edit change only the newest verse. All waiting
 * goes through settle, which pumps the main looper until a condition holds and fails the test if
 * it never does.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.android.material.navigation.NavigationView;

import expositors.study.bible.commentary.R;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.notifications.work.NotificationWorker;

@RunWith(RobolectricTestRunner.class)
public class DailyVersesFragmentTest {

    private final DailyVerseDBService service = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The parameters use a direct executor, Runnable::run, and nulls for the other
        // collaborators, and doWork is then called synchronously on the test thread.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
            new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        assertEquals(ListenableWorker.Result.success(), new NotificationWorker(activity, params).doWork());
    }

    @Test
    public void theWorkersVerseIsShownAndDeleted() throws Exception {
        // A count of 1 expects exactly the verse the worker just stored.
        DailyVerse verse = openScreen(1).get(0);
        assertEquals(verse.getText(), text(0, R.id.textTextView));
        assertEquals(verse.getChapter(), text(0, R.id.chapterTextView));
        click(0, R.id.deleteView);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait ends when the adapter has no rows left, after which the empty-state view must
        // be visible.
        settle(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(service.readAll().isEmpty());
        assertEquals(View.VISIBLE, ((View) list.getParent()).findViewById(R.id.noEntriesView).getVisibility());
    }

    @Test
    public void updateAndEditReplaceOnlyThatVerse() throws Exception {
        DailyVerse other = new DailyVerse();
        other.setTitle("Old day");
        other.setText("Old text");
        other.setChapter("Old 1:1");
        // The older verse is saved before the screen opens, so two rows show with today's verse
        // first.
        service.save(other);
        DailyVerse today = openScreen(2).get(0);

        click(0, R.id.updateView);
        // The wait lasts until the shown text changes. The verse should keep its id, get a new
        // chapter, and leave the older row untouched.
        settle(() -> !today.getText().equals(text(0, R.id.textTextView)));
        List<DailyVerse> verses = service.readAll();
        assertEquals(2, verses.size());
        assertEquals(today.getId(), verses.get(0).getId());
        assertNotEquals(today.getChapter(), verses.get(0).getChapter());
        assertEquals("Old text", verses.get(1).getText());

        click(0, R.id.editView);
        // The two list choices, item 0 and then item 2, lead to Genesis 1:3 in the seeded data,
        // and that verse replaces today's text.
        chooseItem(0);
        chooseItem(2);
        settle(() -> "Genesis 1:3".equals(text(0, R.id.chapterTextView)));
        assertEquals("Seed text of Genesis 1:3 about the light of the first day.", service.readAll().get(0).getText());
    }

    private List<DailyVerse> openScreen(int count) throws InterruptedException {
        NavigationView navigationView = activity.findViewById(R.id.navigationView);
        navigationView.getMenu().performIdentifierAction(R.id.drawer_daily_verses, 0);
        // The list field is looked up again on each round because the RecyclerView exists only
        // after the fragment's view is created. The wait ends once it shows the expected number of
        // rows.
        settle(() -> (list = activity.findViewById(R.id.dailyVersesRecyclerView)) != null && list.getChildCount() == count);
        return service.readAll();
    }

    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void click(int row, int id) {
        list.getChildAt(row).findViewById(id).performClick();
    }

    private static void chooseItem(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 rounds of 20 ms looper advance plus 20 ms sleep, which is about two
        // seconds. It then asserts the condition, so a wait that times out fails the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
