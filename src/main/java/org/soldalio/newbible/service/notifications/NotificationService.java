/*
 * Draws, saves and announces at most one daily verse per local calendar day. actionTimer compares
 * the stored day with today's midnight, then draws and stores a verse, records the day in Settings
 * and posts the verse through notify. The inactivity reminder uses the same notify with its own
 * id. Because actionTimer is synchronized, two overlapping runs can't both draw a verse for the
 * same day.
 */
package org.soldalio.newbible.service.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import expositors.study.bible.commentary.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.service.db.DailyVerseDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * The daily verse: drawn once a day from the Bible text, stored and announced by a notification
 * that opens the app.
 */
public class NotificationService {

    private static final String CHANNEL_ID = "daily_verse";
    private static final int DAILY_VERSE_ID = 1;

    /**
     * Run by NotificationWorker: does nothing when today's verse was already drawn.
     */
    public static synchronized void actionTimer(Context context) {
        Settings settings = Settings.getInstance();
        Calendar calendar = Calendar.getInstance();
        // Truncating to local midnight gives one value per day, so every run on the same day
        // compares equal to the stored day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long today = calendar.getTimeInMillis();
        if (settings.getDailyVerseDay() == today) {
            return;
        }
        DailyVerseDBService service = DaoServiceFactory.getInstance().getService(DailyVerseDBService.class);
        DailyVerse verse = service.drawVerse(null);
        // Returning before the day is recorded lets the next run try again.
        if (verse == null) {
            return;
        }
        verse.setDate(today);
        verse.setTitle(DateFormat.getDateInstance(DateFormat.LONG).format(new Date(today)));
        service.save(verse);
        // Recording the day here is what makes later runs on the same day return early.
        settings.setDailyVerseDay(today);
        settings.save();
        notify(context, DAILY_VERSE_ID, context.getString(R.string.daily_verse_notification_title),
            SpannedUtil.fromHtml(verse.getText()) + " " + verse.getChapter());
    }

    static void notify(Context context, int id, String title, String text) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // The channel must be registered before posting for the notification to appear on Android
        // 8 and later; NotificationManagerCompat ignores the call on older versions.
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
            NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(context.getString(R.string.notification_channel)).build());
        Intent intent = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE exists only from API 23 and is required from API 31, hence the version
        // check.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        // Using the notification id as the PendingIntent request code keeps a separate intent for
        // each notification instead of one shared intent.
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
            .setContentIntent(PendingIntent.getActivity(context, id, intent, flags))
            .setAutoCancel(true)
            .build());
    }
}
