/*
 * Limits the text-span sync to rows whose action_type is the note code and stores them under the
 * notes node.
 */
package org.soldalio.newbible.service.sync;

import io.reactivex.Observable;

import org.soldalio.newbible.model.ActionType;

/**
 * The notes on Bible verses.
 */
public class SyncNotesService {

    public Observable<Boolean> syncNotesObservable() {
        return SyncTextSpanService.sync("notes", "action_type = ?", ActionType.NOTE.getCode());
    }
}
