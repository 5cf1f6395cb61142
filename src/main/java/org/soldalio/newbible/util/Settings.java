/*
 * One lazily created instance serves the whole process. Its constructor loads every key, with its
 * default, into the fields, and save() writes every field back in one edit. Getters and setters
 * touch only the fields, so a change is kept only if save() runs afterwards. The bible flag
 * chooses which page field the page accessors use, and dayMode chooses which background colour
 * getPageBgColor returns.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.model.ContentTypeFilter;

/**
 * The reader's settings, kept in SharedPreferences. Setters change the values in memory; save()
 * writes them.
 */
public class Settings {

    private static final String PREFS = "settings";
    private static Settings instance;

    private final SharedPreferences preferences;

    /**
     * Chooses between lastPageBible and lastPageBook in getLastPage and setLastPage.
     */
    private boolean bible;
    private boolean dayMode;
    private int lastPageBible;
    private int lastPageBook;
    private float firstVisibleLinePositionBook;
    private int firstVisibleItemPositionBook;
    private long lastFolder;
    private boolean animateContentTitle;
    private boolean searchExactPhrase;
    private boolean searchPartial;
    private boolean bookSearchTitle;
    private boolean killProcess;
    private boolean needToBackMode;
    private boolean settingsHideAudio;
    private boolean nonPersonalizedAds;
    private int pageBgColorDay;
    private int pageBgColorNight;
    /**
     * Holds an enum constant's name, so it can be stored as a plain string in the preferences.
     */
    private String contentTypeFilter;
    private int textSize;
    private String fontFamily;
    /**
     * The default of 0 means no daily verse has been drawn yet.
     */
    private long dailyVerseDay;
    private float speechRate;

    /**
     * Synchronized so that two threads making the first call cannot each build an instance and
     * load the preferences separately.
     */
    public static synchronized Settings getInstance() {
        if (instance == null) {
            // Built from the application context, so the instance does not hold on to any
            // activity.
            instance = new Settings(BaseApplication.getContext());
        }
        return instance;
    }

    private Settings(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        bible = preferences.getBoolean("bible", false);
        dayMode = preferences.getBoolean("dayMode", true);
        lastPageBible = preferences.getInt("lastPageBible", 0);
        lastPageBook = preferences.getInt("lastPageBook", 0);
        firstVisibleLinePositionBook = preferences.getFloat("firstVisibleLinePositionBook", 0);
        firstVisibleItemPositionBook = preferences.getInt("firstVisibleItemPositionBook", 0);
        lastFolder = preferences.getLong("lastFolder", 0);
        animateContentTitle = preferences.getBoolean("animateContentTitle", true);
        searchExactPhrase = preferences.getBoolean("searchExactPhrase", false);
        searchPartial = preferences.getBoolean("searchPartial", false);
        bookSearchTitle = preferences.getBoolean("bookSearchTitle", true);
        killProcess = preferences.getBoolean("killProcess", false);
        needToBackMode = preferences.getBoolean("needToBackMode", false);
        settingsHideAudio = preferences.getBoolean("settingsHideAudio", false);
        nonPersonalizedAds = preferences.getBoolean("nonPersonalizedAds", false);
        pageBgColorDay = preferences.getInt("pageBgColorDay", Color.WHITE);
        // The default night background is 0x212121. Color.rgb makes it opaque, giving 0xFF212121.
        pageBgColorNight = preferences.getInt("pageBgColorNight", Color.rgb(0x21, 0x21, 0x21));
        contentTypeFilter = preferences.getString("contentTypeFilter", ContentTypeFilter.ALL.name());
        // The default text size is 18, which the text style helper applies in sp.
        textSize = preferences.getInt("textSize", 18);
        fontFamily = preferences.getString("fontFamily", "serif");
        dailyVerseDay = preferences.getLong("dailyVerseDay", 0);
        speechRate = preferences.getFloat("speechRate", 1f);
    }

    /**
     * All fields go into a single edit. apply() stores them in memory at once and writes the file
     * in the background, so this method does not block the caller.
     */
    public void save() {
        preferences.edit()
            .putBoolean("bible", bible)
            .putBoolean("dayMode", dayMode)
            .putInt("lastPageBible", lastPageBible)
            .putInt("lastPageBook", lastPageBook)
            .putFloat("firstVisibleLinePositionBook", firstVisibleLinePositionBook)
            .putInt("firstVisibleItemPositionBook", firstVisibleItemPositionBook)
            .putLong("lastFolder", lastFolder)
            .putBoolean("animateContentTitle", animateContentTitle)
            .putBoolean("searchExactPhrase", searchExactPhrase)
            .putBoolean("searchPartial", searchPartial)
            .putBoolean("bookSearchTitle", bookSearchTitle)
            .putBoolean("killProcess", killProcess)
            .putBoolean("needToBackMode", needToBackMode)
            .putBoolean("settingsHideAudio", settingsHideAudio)
            .putBoolean("nonPersonalizedAds", nonPersonalizedAds)
            .putInt("pageBgColorDay", pageBgColorDay)
            .putInt("pageBgColorNight", pageBgColorNight)
            .putString("contentTypeFilter", contentTypeFilter)
            .putInt("textSize", textSize)
            .putString("fontFamily", fontFamily)
            .putLong("dailyVerseDay", dailyVerseDay)
            .putFloat("speechRate", speechRate)
            .apply();
    }

    public boolean isBible() {
        return bible;
    }

    public void setBible(boolean bible) {
        this.bible = bible;
    }

    public boolean isDayMode() {
        return dayMode;
    }

    public void setDayMode(boolean dayMode) {
        this.dayMode = dayMode;
    }

    /**
     * The page of the reader in use: the Bible's or the commentary's.
     */
    public int getLastPage() {
        // For example, with bible true and lastPageBible 12, this returns 12 whatever lastPageBook
        // holds.
        return bible ? lastPageBible : lastPageBook;
    }

    /**
     * Writes only the page of the reader that is currently chosen. Call setBible before this
     * method, otherwise the page lands in the other reader's field.
     */
    public void setLastPage(int lastPage) {
        if (bible) {
            lastPageBible = lastPage;
        } else {
            lastPageBook = lastPage;
        }
    }

    /**
     * Returns the commentary's page regardless of the bible flag.
     */
    public int getBookLastPage() {
        return lastPageBook;
    }

    public float getFirstVisibleLinePositionBook() {
        return firstVisibleLinePositionBook;
    }

    public void setFirstVisibleLinePositionBook(float firstVisibleLinePositionBook) {
        this.firstVisibleLinePositionBook = firstVisibleLinePositionBook;
    }

    public void setFirstVisibleItemPositionBook(int firstVisibleItemPositionBook) {
        this.firstVisibleItemPositionBook = firstVisibleItemPositionBook;
    }

    public long getLastFolder() {
        return lastFolder;
    }

    public void setLastFolder(long lastFolder) {
        this.lastFolder = lastFolder;
    }

    public boolean isAnimateContentTitle() {
        return animateContentTitle;
    }

    public void setAnimateContentTitle(boolean animateContentTitle) {
        this.animateContentTitle = animateContentTitle;
    }

    public boolean isSearchExactPhrase() {
        return searchExactPhrase;
    }

    public void setSearchExactPhrase(boolean searchExactPhrase) {
        this.searchExactPhrase = searchExactPhrase;
    }

    public boolean isSearchPartial() {
        return searchPartial;
    }

    public void setSearchPartial(boolean searchPartial) {
        this.searchPartial = searchPartial;
    }

    public void setBookSearchTitle(boolean bookSearchTitle) {
        this.bookSearchTitle = bookSearchTitle;
    }

    public void setKillProcess(boolean killProcess) {
        this.killProcess = killProcess;
    }

    /**
     * Only the in-memory flag is reset, and it reaches storage on the next save().
     */
    public void clearNeedToBackMode() {
        needToBackMode = false;
    }

    public boolean isSettingsHideAudio() {
        return settingsHideAudio;
    }

    public void setSettingsHideAudio(boolean settingsHideAudio) {
        this.settingsHideAudio = settingsHideAudio;
    }

    /**
     * AdMob's "npa" extra: "1" asks for non-personalised ads.
     */
    public String getNonPersonalizedAdsStr() {
        return nonPersonalizedAds ? "1" : "0";
    }

    public boolean isNonPersonalizedAds() {
        return nonPersonalizedAds;
    }

    public void setNonPersonalizedAds(boolean nonPersonalizedAds) {
        this.nonPersonalizedAds = nonPersonalizedAds;
    }

    public int getPageBgColor() {
        // With dayMode false and no stored value, this returns the dark default 0xFF212121.
        return dayMode ? pageBgColorDay : pageBgColorNight;
    }

    public int getPageBgColorDay() {
        return pageBgColorDay;
    }

    public void setPageBgColorDay(int pageBgColorDay) {
        this.pageBgColorDay = pageBgColorDay;
    }

    public int getPageBgColorNight() {
        return pageBgColorNight;
    }

    public void setPageBgColorNight(int pageBgColorNight) {
        this.pageBgColorNight = pageBgColorNight;
    }

    public ContentTypeFilter getContentTypeFilter() {
        // valueOf throws IllegalArgumentException if the stored name matches no constant of
        // ContentTypeFilter.
        return ContentTypeFilter.valueOf(contentTypeFilter);
    }

    public void setContentTypeFilter(ContentTypeFilter contentTypeFilter) {
        // Only the constant's name is kept, and a null argument throws NullPointerException.
        this.contentTypeFilter = contentTypeFilter.name();
    }

    /**
     * Text size of the readers in sp.
     */
    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * A font family name for Typeface.create, such as "serif".
     */
    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    /**
     * The day (its start in ms) whose daily verse was last drawn.
     */
    public long getDailyVerseDay() {
        return dailyVerseDay;
    }

    public void setDailyVerseDay(long dailyVerseDay) {
        this.dailyVerseDay = dailyVerseDay;
    }

    /**
     * The speed of reading aloud; 1 is normal.
     */
    public float getSpeechRate() {
        return speechRate;
    }

    public void setSpeechRate(float speechRate) {
        this.speechRate = speechRate;
    }
}
