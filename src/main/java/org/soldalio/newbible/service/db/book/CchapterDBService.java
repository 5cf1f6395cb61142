package org.soldalio.newbible.service.db.book;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.Cchapter;

public class CchapterDBService {

    public Observable<List<Cchapter>> getCchapterListByRootIdObservable(long rootId) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    /**
     * The root cchapter of the comment at this pager position.
     */
    public Cchapter readRootParentByPosition(int position) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    /**
     * Titles of the cchapters under this root, by id.
     */
    public Map<Integer, String> getChapterNameMap(long rootId) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }
}
