package org.soldalio.newbible.service.sync;

import io.reactivex.Observable;

import org.soldalio.newbible.model.export.FolderSync;

/**
 * The user's folders; the default folder (id 0) is on every device and stays out.
 */
public class SyncFoldersService {

    public Observable<Boolean> syncFoldersObservable() {
        return SyncMerge.sync("folders", FolderSync.class, "folder", "_id <> 0", FolderSync::new);
    }
}
