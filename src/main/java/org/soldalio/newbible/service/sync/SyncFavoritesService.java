/*
 * Limits the text-span sync to rows whose action_type is the bookmark code and stores them under
 * the favorites node.
 */
package org.soldalio.newbible.service.sync;

import io.reactivex.Observable;

import org.soldalio.newbible.model.ActionType;

/**
 * The bookmarked (favourite) Bible verses.
 */
public class SyncFavoritesService {

    public Observable<Boolean> syncFavoritesObservable() {
        return SyncTextSpanService.sync("favorites", "action_type = ?", ActionType.BOOKMARK.getCode());
    }
}
