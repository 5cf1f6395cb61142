/*
 * Writes analytics events to the Android log at info level under the tag "Analytics". One shared
 * instance serves logEvent, while ad load failures go through a static method with their code.
 */
package org.soldalio.newbible.analytics;

import android.util.Log;

/**
 * Records the app's analytics events in the log.
 */
public class AnalyticsModule {

    private static final String TAG = "Analytics";
    private static final AnalyticsModule instance = new AnalyticsModule();

    public static AnalyticsModule logger() {
        return instance;
    }

    public void logEvent(AnalyticsEvent event) {
        Log.i(TAG, event.name());
    }

    public static void logAdFailedToLoad(int code) {
        Log.i(TAG, "ad failed to load: " + code);
    }
}
