/*
 * Sets the static field named instance in each listed class to null by reflection, so code that
 * reads those fields next finds them empty.
 */
package org.soldalio.newbible;

import com.google.firebase.database.FirebaseDatabase;

import java.lang.reflect.Field;

import org.soldalio.newbible.service.SearchHistoryService;
import org.soldalio.newbible.service.db.DatabaseHelper;
import org.soldalio.newbible.service.db.TextDataService;
import org.soldalio.newbible.service.db.book.cache.BookSpanRootCache;
import org.soldalio.newbible.service.db.book.cache.CchapterCache;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.SettingsCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.UserSettings;

/**
 * Robolectric gives each test a new application but keeps static fields: this clears the
 * singletons that hold the previous test's context, database or preferences.
 */
public class TestSupport {

    /**
     * Each class must declare a static field named exactly instance. A missing one makes reset
     * throw an IllegalStateException and leaves the classes after it in the array untouched.
     */
    private static final Class<?>[] SINGLETONS = {Settings.class, DatabaseHelper.class, BookSpanRootCache.class,
        SearchHistoryService.class, CchapterCache.class, ChapterCache.class, TextDataService.class, SoundHelper.class,
        SettingsCache.class, UserSettings.class, FirebaseDatabase.class};

    public static void reset() {
        try {
            for (Class<?> clazz : SINGLETONS) {
                Field field = clazz.getDeclaredField("instance");
                // Lets the field be written even when it is private.
                field.setAccessible(true);
                // A null receiver is allowed because the field is static.
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
