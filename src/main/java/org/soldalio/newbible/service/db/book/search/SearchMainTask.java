package org.soldalio.newbible.service.db.book.search;

import android.app.Activity;

import java.util.Set;

import org.soldalio.newbible.model.SearchType;

/**
 * Searches the comments of the chosen books off the main thread and posts its progress as
 * UpdateListProgressEvent and UpdateProgressEvent tagged with unicId.
 */
public class SearchMainTask {

    public SearchMainTask(Activity activity, String text, boolean exactPhrase, boolean partial, Set<Long> chapterIds,
        SearchType searchType, long unicId, Object listener) {
        // TODO(skeleton)
    }

    public void executeAsyncTask() {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    public void cancel(boolean mayInterrupt) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    public void stopChapterSearch() {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }
}
