/*
 * Syncs every row of the read_chapter table, which the statistics count, with the server's
 * read_chapters node.
 */
package org.soldalio.newbible.service.sync;

import io.reactivex.Observable;

import org.soldalio.newbible.model.export.ReadChapterSync;

/**
 * The chapter readings that the statistics count.
 */
public class SyncStatisticsService {

    public Observable<Boolean> syncStatisticsObservable() {
        return SyncMerge.sync("read_chapters", ReadChapterSync.class, "read_chapter", null, ReadChapterSync::new);
    }
}
