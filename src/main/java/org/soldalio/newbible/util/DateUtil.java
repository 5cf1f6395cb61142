package org.soldalio.newbible.util;

import android.content.Context;
import android.text.format.DateUtils;

public class DateUtil {

    private static final DateUtil instance = new DateUtil();

    public static DateUtil getInstance() {
        return instance;
    }

    /**
     * The date and time a mark was made, for the favourites list.
     */
    public String getActionTypeTime(long time, Context context) {
        return DateUtils.formatDateTime(context, time,
            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
    }
}
