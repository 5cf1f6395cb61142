/*
 * A Robolectric test of the reading-plan screen opened from the drawer. It checks the seeded
 * plan's title, mode, date range and month rows. It then checks that expanding a month lists its
 * days and that the expansion survives an activity recreate. A second plan is written with raw SQL
 * so that its months cross a year end. That plan is then deleted before a recreate, and any RxJava
 * error reaching the global handler would make the test fail. settle waits until the fragment's
 * RecyclerView has an adapter, which signals that loading has finished.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import expositors.study.bible.commentary.R;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.service.db.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class PlanFragmentTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void theSeededPlanOpensFromTheDrawerAndItsMonthsOpenIntoDaysThatStayOpenOnRecreate() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        PlanFragment fragment = openPlan(controller.get());
        // The fragment's view fields are read directly, which works because this test is in the
        // same package.
        assertEquals("First steps", fragment.mToolbar.getTitle().toString());
        assertEquals("Short, 30 days", fragment.modeTextView.getText().toString());
        // Thirty days starting on day one end 29 days later, so the end date is the last planned
        // day, not the day after it.
        assertEquals("01/20/2025 - 02/18/2025", fragment.dateTextView.getText().toString());
        assertEquals(Arrays.asList("January, 2025", "February, 2025"), rowTexts(fragment.recyclerView, R.id.titleTextView));

        fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(fragment);
        // The 14 items are the two month rows plus the twelve days that remain in January from the
        // start day.
        assertEquals(14, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals("Genesis 1", rowTexts(fragment.recyclerView, R.id.readingTextView).get(0));
        assertEquals("01/20/2025", rowTexts(fragment.recyclerView, R.id.dateTextView).get(0));

        // After recreate, a new fragment instance is found. It must still show the expanded month,
        // 14 items, without another click.
        controller.recreate();
        fragment = findPlan(controller.get());
        settle(fragment);
        assertEquals(14, fragment.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void monthsKeepTheirOrderAcrossAYearAndTheEndDateIsTheLastDay() throws Exception {
        // The start value is chosen so that the 30 days run from December into January, as the
        // assertions below show.
        DatabaseHelper.getDatabase().execSQL("INSERT INTO plan VALUES (2, 'Winter', 1, ?)", new Object[]{1734696000000L});
        for (int day = 1; day <= 30; day++) {
            // Every day points at the same chapter id 5, because only the day count and the dates
            // matter here.
            DatabaseHelper.getDatabase().execSQL("INSERT INTO plan_day (plan_id, day, chapter_id) VALUES (2, ?, 5)", new Object[]{day});
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        PlanFragment fragment = openPlan(controller.get());
        assertEquals("12/20/2024 - 01/18/2025", fragment.dateTextView.getText().toString());
        // December comes before January, so the month rows must be ordered by time and not by
        // month number.
        assertEquals(Arrays.asList("December, 2024", "January, 2025"), rowTexts(fragment.recyclerView, R.id.titleTextView));

        // The plan is gone when the screen is made again: it stays empty instead of failing.
        List<Throwable> failures = new ArrayList<>();
        // Errors that RxJava cannot deliver go to this handler, so a failure while loading the
        // deleted plan ends up in the list. The handler is cleared in the finally block so later
        // tests get the default behaviour.
        RxJavaPlugins.setErrorHandler(failures::add);
        try {
            DatabaseHelper.getDatabase().execSQL("DELETE FROM plan WHERE _id = 2");
            controller.recreate();
            settle(findPlan(controller.get()));
            assertEquals(Collections.emptyList(), failures);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    private static PlanFragment openPlan(MainActivity activity) throws Exception {
        NavigationView nav = activity.findViewById(R.id.navigationView);
        nav.getMenu().performIdentifierAction(R.id.drawer_plan, 0);
        ShadowLooper.idleMainLooper();
        PlanFragment fragment = findPlan(activity);
        settle(fragment);
        return fragment;
    }

    private static PlanFragment findPlan(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlanFragment) {
                return (PlanFragment) f;
            }
        }
        throw new AssertionError("no plan screen");
    }

    private static void settle(PlanFragment fragment) throws Exception {
        // Polls up to 200 times, 10 ms each, until the adapter is set. One more idle then flushes
        // the layout and binding that were posted after it.
        for (int i = 0; i < 200 && fragment.recyclerView.getAdapter() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    private static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only laid-out children are read. Rows without the requested view are skipped, so month
        // rows and day rows can be asked for separately.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
