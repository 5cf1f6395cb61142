package org.soldalio.newbible.service.db.cache;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import org.soldalio.newbible.model.BookTextViewModel;

/**
 * The commentary favourites list.
 */
public class FolderPageCache {

    private static final FolderPageCache instance = new FolderPageCache();

    public static FolderPageCache getInstance() {
        return instance;
    }

    public Single<List<BookTextViewModel>> getBookPageModelsSingle() {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    public Observable<Boolean> reloadBookObservable() {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }
}
