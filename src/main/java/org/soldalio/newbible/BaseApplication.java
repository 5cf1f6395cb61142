package org.soldalio.newbible;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

/**
 * Holds the application context for code that has no view or activity at hand, and lets
 * WorkManager initialise on demand.
 */
public class BaseApplication extends Application implements Configuration.Provider {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
