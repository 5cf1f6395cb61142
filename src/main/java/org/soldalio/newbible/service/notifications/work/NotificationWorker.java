/*
 * Keeps a periodic WorkManager job that calls NotificationService.actionTimer about every 15
 * minutes. runJobManager, on a new thread, cancels all work tagged with the tag string and then
 * enqueues unique periodic work named by that same string with KEEP. cancelAllJob is public, so
 * other code can stop the job without scheduling it again.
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

import org.soldalio.newbible.service.notifications.NotificationService;

public class NotificationWorker extends Worker {

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // A failure in actionTimer is only printed and success is still returned, so a failing run
        // is not retried.
        try {
            NotificationService.actionTimer(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result.success();
    }

    private static PeriodicWorkRequest getRequest() {
        try {
            // Fifteen minutes is the shortest period WorkManager accepts. The 5-minute flex lets
            // each run fall in the last five minutes of the period, and the first run waits 5
            // minutes.
            return new PeriodicWorkRequest.Builder(NotificationWorker.class, 15L,
                    TimeUnit.MINUTES, 5L, TimeUnit.MINUTES)
                    .setConstraints(Constraints.NONE)
                    .setInitialDelay(5L, TimeUnit.MINUTES)
                    .addTag("JOB_NOTIFICATION_TAG")
                    .build();
        } catch (Exception exception) {
            exception.printStackTrace();
            // A null result makes runJobManager skip enqueueing.
            return null;
        }
    }

    public static void runJobManager(final Context context) {
        new Thread(() -> {
            // Any exception here is swallowed with no output, so scheduling failures leave no
            // trace.
            try {
                cancelAllJob(context);

                PeriodicWorkRequest request = getRequest();
                if (request != null) {
                    WorkManager.getInstance(context)
                            .enqueueUniquePeriodicWork("JOB_NOTIFICATION_TAG", ExistingPeriodicWorkPolicy.KEEP,
                                    request);
                }
            } catch (Exception e) {
            }
        }).start();
    }

    public static void cancelAllJob(Context context) {
        WorkManager.getInstance(context).cancelAllWorkByTag("JOB_NOTIFICATION_TAG");
    }
}
