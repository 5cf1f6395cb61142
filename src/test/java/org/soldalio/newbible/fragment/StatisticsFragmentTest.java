/*
 * Checks that the statistics screen counts chapter readings per chapter and charts them by day.
 * The first reading comes from the complete button on the open Bible chapter and the second from
 * ChapterDBService.setRead(3). The third, setRead(1), happens while statistics is already showing,
 * and the asserts expect the screen to include it. The totals then read 3 readings of 2 chapters:
 * Genesis 1 twice and Exodus 1 once.
 */
package org.soldalio.newbible.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import expositors.study.bible.commentary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.service.db.ChapterDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.view.BarChartView;

@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void chaptersReadInTheBibleAreCountedAndChartedAndAReadingWhileOpenUpdatesTheRow() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = activity.findViewById(R.id.navigationView);
        nav.getMenu().performIdentifierAction(R.id.drawer_bible, 0);
        ShadowLooper.idleMainLooper();
        // Marks the open chapter as read. Together with setRead(1) below, it gives Genesis 1 its
        // count of 2, so chapter id 1 is the chapter shown first.
        activity.findViewById(R.id.completeButton).performClick();
        ChapterDBService chapters = DaoServiceFactory.getInstance().getService(ChapterDBService.class);
        chapters.setRead(3);
        nav.getMenu().performIdentifierAction(R.id.drawer_statistics, 0);
        ShadowLooper.idleMainLooper();
        // This reading arrives after the screen is built. The total of 3 and the Genesis count of
        // 2 show that the rows refresh.
        chapters.setRead(1);

        RecyclerView list = activity.findViewById(R.id.statisticsRecyclerView);
        assertEquals("3 readings of 2 chapters", text(list, 0, R.id.totalTextView));
        assertEquals("Genesis 1 2", text(list, 1, R.id.titleTextView) + " " + text(list, 1, R.id.countTextView));
        assertEquals("Exodus 1 1", text(list, 2, R.id.titleTextView) + " " + text(list, 2, R.id.countTextView));
        BarChartView chart = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chartView);
        // Week mode has 7 bars and the last one is today, holding all 3 readings made during the
        // test.
        assertEquals(7, chart.getValues().length);
        assertEquals(3, chart.getValues()[6]);

        // Month mode has 30 bars. Index 29 is today, so it holds the same 3 readings.
        list.findViewById(R.id.monthButton).performClick();
        assertEquals(30, chart.getValues().length);
        assertEquals(3, chart.getValues()[29]);
    }

    /**
     * Idles the looper so pending updates reach the adapter. It then measures and lays out the
     * list at 720x1200 so the row at the position has a bound view holder to read.
     */
    private static String text(RecyclerView list, int position, int id) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
