package org.soldalio.newbible.util;

import android.content.Context;

public class DateUtil {

    private static final DateUtil instance = new DateUtil();

    public static DateUtil getInstance() {
        return instance;
    }

    /**
     * The date a mark was made, for the favourites list.
     */
    public String getActionTypeTime(long time, Context context) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }
}
