package org.soldalio.newbible.service.sync;

import io.reactivex.Observable;

import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.export.TextSpanSync;

/**
 * The Bible verse marks other than notes and bookmarks, which SyncNotesService and
 * SyncFavoritesService sync.
 */
public class SyncTextSpanService {

    public Observable<Boolean> syncTextSpansObservable() {
        return sync("text_spans", "action_type NOT IN (?, ?)", ActionType.NOTE.getCode(), ActionType.BOOKMARK.getCode());
    }

    static Observable<Boolean> sync(String node, String where, Object... args) {
        return SyncMerge.sync(node, TextSpanSync.class, "text_span", where, TextSpanSync::new, args);
    }
}
