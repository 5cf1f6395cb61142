package org.soldalio.newbible.service.db;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.cache.ChapterCache;

/**
 * The verses of the Bible reader's pages, with the last pages read kept in memory.
 */
public class TextDataService {

    private static TextDataService instance;

    private final Map<Integer, List<Text>> pages = new LinkedHashMap<Integer, List<Text>>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Integer, List<Text>> eldest) {
            return size() > 10;
        }
    };

    private static synchronized TextDataService getInstance() {
        if (instance == null) {
            instance = new TextDataService();
        }
        return instance;
    }

    /**
     * The verses of the chapter on this page; empty for a page without a chapter.
     */
    public static List<Text> getPageModels(int page) {
        TextDataService service = getInstance();
        synchronized (service) {
            List<Text> list = service.pages.get(page);
            if (list == null) {
                Chapter chapter = ChapterCache.getInstance().getByPagePosition(page);
                list = chapter == null ? new ArrayList<>()
                    : DaoServiceFactory.getInstance().getService(TextDBService.class).readChapterTexts(chapter.getId());
                service.pages.put(page, list);
            }
            return list;
        }
    }

    /**
     * Loads chapter num of the book that chapterId belongs to in the background, ahead of its page.
     */
    public static void doLoadPageModels(long chapterId, int num) {
        int page = ChapterCache.getInstance().getPosition(chapterId, num);
        Observable.fromCallable(() -> getPageModels(page)).subscribeOn(Schedulers.io()).subscribe();
    }
}
