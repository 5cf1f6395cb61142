package org.soldalio.newbible.util;

import android.content.Context;

import expositors.study.bible.commentary.R;

public class AppUtil {

    /**
     * Shares the app's store link through the system share sheet.
     */
    public static void shareApp(Context context) {
        ShareTextUtil.shareText(context, context.getString(R.string.share_app_text_message)
            + context.getString(R.string.base_play_market_app_url) + context.getPackageName());
    }
}
