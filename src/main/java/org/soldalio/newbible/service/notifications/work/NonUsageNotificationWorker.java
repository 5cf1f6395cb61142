/*
 * Schedules a weekly background job through WorkManager which, when it runs, starts the non-usage
 * notification work through NonUsageNotificationsForegroundUtil. runJobManager does everything on
 * a new thread: it first cancels pending notifications and all work carrying the tag string, then
 * builds the periodic request and enqueues it as unique work under that same string with REPLACE.
 * The string is both the tag and the unique work name, so the cancel step and the enqueue step act
 * on the same job.
 */
package org.soldalio.newbible.service.notifications.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import org.soldalio.newbible.service.notifications.NonUsageNotificationsForegroundUtil;

public class NonUsageNotificationWorker extends Worker {

    public NonUsageNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Any exception from starting the foreground work is only printed, and success is still
        // returned, so WorkManager never retries this run and the weekly period carries on.
        try {
            NonUsageNotificationsForegroundUtil.startForeground(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result.success();
    }

    private static PeriodicWorkRequest getRequest() {
        long daysDelay = TimeUnit.DAYS.toMillis(7);
        long hoursShift = TimeUnit.HOURS.toMillis(2);
        // The initial delay is seven days minus two hours: 604,800,000 − 7,200,000 = 597,600,000
        // ms, which is 166 hours.
        long initialDelayDay = daysDelay - hoursShift;
        try {
            return new PeriodicWorkRequest.Builder(NonUsageNotificationWorker.class, 7L,
                    TimeUnit.DAYS, 2L, TimeUnit.HOURS)
                    .setConstraints(Constraints.NONE)
                    .setInitialDelay(initialDelayDay, TimeUnit.MILLISECONDS)
                    .addTag("JOB_NON_USAGE_NOTIFICATION_TAG")
                    .build();
        } catch (Exception exception) {
            exception.printStackTrace();
            // A null result tells runJobManager to skip enqueueing, so the job is left cancelled.
            return null;
        }
    }

    public static void runJobManager(final Context context) {
        // The caller returns at once and is not told of any failure, because errors on this thread
        // are only printed.
        new Thread(() -> {
            try {
                // Cancelling first also clears pending notifications, which REPLACE alone would
                // not do.
                cancelAllJob(context);

                PeriodicWorkRequest request = getRequest();
                if (request != null) {
                    WorkManager.getInstance(context)
                            .enqueueUniquePeriodicWork("JOB_NON_USAGE_NOTIFICATION_TAG", ExistingPeriodicWorkPolicy.REPLACE,
                                    request);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private static void cancelAllJob(Context context) {
        NonUsageNotificationsForegroundUtil.cancelNotifications(context);
        WorkManager.getInstance(context).cancelAllWorkByTag("JOB_NON_USAGE_NOTIFICATION_TAG");
    }
}
