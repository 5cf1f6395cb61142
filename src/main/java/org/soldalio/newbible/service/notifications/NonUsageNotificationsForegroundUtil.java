/*
 * Posts and cancels the inactivity reminder through NotificationService's shared channel and
 * builder.
 */
package org.soldalio.newbible.service.notifications;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import expositors.study.bible.commentary.R;

/**
 * The reminder that NonUsageNotificationWorker brings after a week without the app.
 */
public class NonUsageNotificationsForegroundUtil {

    /**
     * Differs from the daily verse's id 1, so the two notifications don't replace each other and
     * cancelling this one leaves the daily verse showing.
     */
    private static final int NON_USAGE_ID = 2;

    public static void startForeground(Context context) {
        NotificationService.notify(context, NON_USAGE_ID, context.getString(R.string.non_usage_notification_title),
            context.getString(R.string.non_usage_notification_text));
    }

    public static void cancelNotifications(Context context) {
        NotificationManagerCompat.from(context).cancel(NON_USAGE_ID);
    }
}
