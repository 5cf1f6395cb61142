/*
 * Syncs every row of the daily_verse table with the server's daily_verses node through SyncMerge's
 * generic merge.
 */
package org.soldalio.newbible.service.sync;

import io.reactivex.Observable;

import org.soldalio.newbible.model.export.DailyVerseSync;

public class SyncDailyVerseService {

    public Observable<Boolean> syncDailyVersesObservable() {
        return SyncMerge.sync("daily_verses", DailyVerseSync.class, "daily_verse", null, DailyVerseSync::new);
    }
}
