/*
 * Orders plan months by their time, ascending; Long.compare avoids the overflow that subtracting
 * two longs could give.
 */
package org.soldalio.newbible.model.comparator;

import java.util.Comparator;

import org.soldalio.newbible.model.DailyPlanMonth;

/**
 * Earliest month first.
 */
public class DailyPlanMonthComparator implements Comparator<DailyPlanMonth> {

    @Override
    public int compare(DailyPlanMonth o1, DailyPlanMonth o2) {
        return Long.compare(o1.getTime(), o2.getTime());
    }
}
