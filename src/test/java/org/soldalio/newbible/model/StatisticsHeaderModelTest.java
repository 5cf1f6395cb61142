/*
 * Checks how StatisticsHeaderModel.getDayCounts sorts timestamps into local calendar days ending
 * on the day of the given time. It uses 7 days in week mode and 30 days after
 * setChartWeekMode(false), with the oldest day at index 0. The default zone is set to New York
 * before each test and restored afterwards.
 */
package org.soldalio.newbible.model;

import static org.junit.Assert.assertArrayEquals;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StatisticsHeaderModelTest {

    /**
     * TimeZone.setDefault changes the whole JVM, so the original zone is kept here and restored in
     * tearDown.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final StatisticsHeaderModel model = new StatisticsHeaderModel();

    @Before
    public void setUp() {
        // Summer time starts on 10 March 2024 here, so that day has 23 hours.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void aWeekCountsLocalDaysEndingTodayAcrossASummerTimeChange() {
        model.setDates(Arrays.asList(at(5, 23, 59), at(6, 0, 0), at(9, 23, 30), at(10, 0, 30), at(10, 23, 59),
            at(12, 0, 0), at(12, 23, 59), at(13, 0, 0)));
        // Today is 12 March, so the week runs from 6 to 12 March. 5 March 23:59 and 13 March 00:00
        // fall outside it. 10 March is only 23 hours long but still collects both of its times (2
        // at index 4), and 12 March collects 00:00 and 23:59 (2 at index 6).
        assertArrayEquals(new int[]{1, 0, 0, 1, 2, 0, 2}, model.getDayCounts(at(12, 10, 0)));
    }

    @Test
    public void aMonthCountsThirtyDaysEndingToday() {
        model.setChartWeekMode(false);
        model.setDates(Arrays.asList(at(-18, 23, 59), at(-17, 0, 0), at(1, 12, 0), at(12, 8, 0), at(12, 9, 0)));
        int[] expected = new int[30];
        expected[0] = 1;
        expected[18] = 1;
        expected[29] = 2;
        // The 30 days ending 12 March start on 12 February, because 2024 has 29 February. 11
        // February 23:59 is left out and 12 February is index 0. 1 March is index 18, since 29
        // February is index 17. Both times on 12 March fall on index 29.
        assertArrayEquals(expected, model.getDayCounts(at(12, 10, 0)));
    }

    /**
     * A local time in March 2024; days below 1 fall in February (0 is its 29th).
     */
    private static long at(int day, int hour, int minute) {
        // clear() sets seconds and milliseconds to zero. Adding DAY_OF_MONTH keeps the local wall
        // time across the summer-time change.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 1, hour, minute);
        calendar.add(Calendar.DAY_OF_MONTH, day - 1);
        return calendar.getTimeInMillis();
    }
}
