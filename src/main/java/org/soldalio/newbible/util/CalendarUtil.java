package org.soldalio.newbible.util;

import android.content.Context;

import expositors.study.bible.commentary.R;

public class CalendarUtil {

    private static final CalendarUtil instance = new CalendarUtil();

    public static CalendarUtil getInstance() {
        return instance;
    }

    /**
     * The name of a month as Calendar.MONTH counts it (0 is January).
     */
    public String getMonthName(Context context, int month) {
        return context.getResources().getStringArray(R.array.months)[month];
    }
}
