/*
 * Holds the history as a list in memory, created on the first getInstance and loaded from one
 * newline-joined preference string; addSearch changes only the list, and save writes it back, so
 * searches added after the last save are not kept across a restart.
 */
package org.soldalio.newbible.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.MatrixCursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.soldalio.newbible.BaseApplication;

/**
 * Earlier searches, newest first, kept across restarts in SharedPreferences, as hints.
 */
public class SearchHistoryService {

    private static final int MAX_SIZE = 50;
    private static SearchHistoryService instance;

    private final SharedPreferences preferences;
    private final List<String> history = new ArrayList<>();

    public static synchronized SearchHistoryService getInstance() {
        if (instance == null) {
            instance = new SearchHistoryService(BaseApplication.getContext());
        }
        return instance;
    }

    private SearchHistoryService(Context context) {
        preferences = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String saved = preferences.getString("history", "");
        if (!saved.isEmpty()) {
            // Entries never hold a newline, as addSearch turns each into a space, so splitting on
            // newlines restores every entry.
            history.addAll(Arrays.asList(saved.split("\n")));
        }
    }

    public synchronized String getLastSearch() {
        return history.isEmpty() ? "" : history.get(0);
    }

    public synchronized void addSearch(String text) {
        text = text.trim().replace('\n', ' ');
        if (text.isEmpty()) {
            return;
        }
        // Removing an equal entry first moves a repeated search to the front instead of listing it
        // twice.
        history.remove(text);
        history.add(0, text);
        if (history.size() > MAX_SIZE) {
            // One entry is added per call, so dropping the one at index MAX_SIZE, the oldest,
            // keeps the list at 50.
            history.remove(MAX_SIZE);
        }
    }

    public synchronized void save() {
        preferences.edit().putString("history", TextUtils.join("\n", history)).apply();
    }

    /**
     * Earlier searches containing the text (any case), as a cursor with _id and TITLE.
     */
    public Observable<MatrixCursor> searchObservable(String text) {
        return Observable.fromCallable(() -> {
            MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID, "TITLE"});
            String lower = text.toLowerCase();
            // The callable runs on whatever thread subscribes, so it locks the same monitor as the
            // synchronized methods while reading; each row's _id is the entry's index.
            synchronized (this) {
                for (int i = 0; i < history.size(); i++) {
                    if (history.get(i).toLowerCase().contains(lower)) {
                        cursor.addRow(new Object[]{i, history.get(i)});
                    }
                }
            }
            return cursor;
        });
    }
}
