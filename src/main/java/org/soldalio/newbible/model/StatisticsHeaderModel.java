package org.soldalio.newbible.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The totals of the chapters read and the dates of all readings, charted by day over the last week
 * or the last 30 days.
 */
public class StatisticsHeaderModel {

    private List<Long> dates = new ArrayList<>();
    private int chapterCount;
    private boolean chartWeekMode = true;

    public void setDates(List<Long> dates) {
        this.dates = dates;
    }

    public int getReadCount() {
        return dates.size();
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public boolean isChartWeekMode() {
        return chartWeekMode;
    }

    public void setChartWeekMode(boolean chartWeekMode) {
        this.chartWeekMode = chartWeekMode;
    }

    /**
     * Readings per local calendar day, oldest first; the last entry is the day of now.
     */
    public int[] getDayCounts(long now) {
        int[] counts = new int[chartWeekMode ? 7 : 30];
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, 1);
        long end = day.getTimeInMillis();
        for (int i = counts.length - 1; i >= 0; i--) {
            day.add(Calendar.DAY_OF_MONTH, -1);
            long start = day.getTimeInMillis();
            for (long date : dates) {
                if (date >= start && date < end) {
                    counts[i]++;
                }
            }
            end = start;
        }
        return counts;
    }
}
