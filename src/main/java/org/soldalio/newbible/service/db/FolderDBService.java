package org.soldalio.newbible.service.db;

import io.reactivex.Observable;

import java.util.List;

import org.soldalio.newbible.dao.model.Folder;

public class FolderDBService {

    public List<Folder> readAll() {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    /**
     * Saves a new folder with this title and emits its position in readAll().
     */
    public Observable<Integer> saveObservable(String title) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }
}
