package org.soldalio.newbible.service.db.book.cache;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CchapterDBService;
import org.soldalio.newbible.util.Settings;

/**
 * The commentary's books (the root cchapters, read once), for the search.
 */
public class CchapterCache {

    private static CchapterCache instance;
    private List<Cchapter> books;

    public static synchronized CchapterCache getInstance() {
        if (instance == null) {
            instance = new CchapterCache();
        }
        return instance;
    }

    private CchapterDBService service() {
        return DaoServiceFactory.getInstance().getService(CchapterDBService.class);
    }

    /**
     * The books a search of this type covers, in contents order: all, those of one testament
     * (mode 0 OT, 1 NT, 2 Apocrypha) or the book of the reader's page.
     */
    public synchronized List<Cchapter> getChapterBySearchType(SearchType searchType) {
        if (books == null) {
            books = service().getCchapterListByRootIdObservable(0).blockingFirst();
        }
        List<Cchapter> list = new ArrayList<>();
        if (searchType == SearchType.CURRENT) {
            Cchapter current = getCurrent();
            for (Cchapter book : books) {
                if (current != null && book.getId() == current.getId()) {
                    list.add(book);
                }
            }
            return list;
        }
        int mode = searchType == SearchType.OT ? 0 : searchType == SearchType.NT ? 1 : 2;
        for (Cchapter book : books) {
            if (searchType == SearchType.ALL || book.getMode() == mode) {
                list.add(book);
            }
        }
        return list;
    }

    /**
     * The title of the book the reader is on.
     */
    public String getCurrentTitle() {
        Cchapter current = getCurrent();
        return current == null ? "" : current.getTitle();
    }

    private Cchapter getCurrent() {
        return service().readRootParentByPosition(Settings.getInstance().getBookLastPage());
    }
}
