/*
 * Drives NotificationService.actionTimer and NonUsageNotificationWorker under Robolectric and
 * counts notifications through the shadow NotificationManager. actionTimer stores and announces a
 * new daily verse only when the day recorded in Settings is a day behind. Otherwise it adds
 * nothing and posts nothing. The weekly reminder is posted by doWork and removed once
 * runJobManager runs.
 */
package org.soldalio.newbible.service.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import java.util.Collections;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.notifications.work.NonUsageNotificationWorker;
import org.soldalio.newbible.util.Settings;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        // The shadow records the posted notifications, which the assertions count.
        notifications = shadowOf(app.getSystemService(NotificationManager.class));
    }

    @Test
    public void theVerseIsDrawnAndAnnouncedOnceADay() {
        DailyVerseDBService service = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        NotificationService.actionTimer(app);
        Notification notification = notifications.getAllNotifications().get(0);
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(),
            shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Cancelling empties the shadow, so the next call can be shown to post nothing.
        app.getSystemService(NotificationManager.class).cancelAll();

        // A second call on the same day adds no verse and posts no notification.
        NotificationService.actionTimer(app);
        assertEquals(1, service.readAll().size());
        assertEquals(0, notifications.size());

        // Moving the stored day back 86400000 ms, one day, lets the next call draw a second verse
        // and post again.
        Settings.getInstance().setDailyVerseDay(Settings.getInstance().getDailyVerseDay() - 86400000L);
        NotificationService.actionTimer(app);
        assertEquals(2, service.readAll().size());
        assertEquals(1, notifications.size());
    }

    @Test
    public void theWeeklyReminderIsPostedAndTheNextStartRemovesIt() throws Exception {
        // Input data is empty and Runnable::run is a direct executor, so doWork runs to the end
        // inside the test.
        new NonUsageNotificationWorker(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
            new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null)).doWork();
        assertEquals(1, notifications.size());
        NonUsageNotificationWorker.runJobManager(app);
        // The removal happens after runJobManager returns, so the test polls for up to 100 × 20
        // ms.
        for (int i = 0; i < 100 && notifications.size() > 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, notifications.size());
    }
}
