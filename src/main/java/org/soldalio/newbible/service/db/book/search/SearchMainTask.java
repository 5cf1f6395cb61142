/*
 * Turns each chosen root chapter id into a CChapterFind, sorts them by contents position and posts
 * them all at once, then walks each book's chapters and their comments, testing each comment's
 * text and posting one result event per book. All work runs on one RxJava io thread. The stopped
 * flag is checked between books and before every post, so after a stop no further event reaches
 * EventBus, although the book in progress still finishes its queries.
 */
package org.soldalio.newbible.service.db.book.search;

import android.app.Activity;
import android.content.Context;
import android.text.Html;

import expositors.study.bible.commentary.R;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.CchapterDBService;
import org.soldalio.newbible.service.db.book.CommentsDBService;

/**
 * Searches the comments of the chosen books off the main thread and posts its progress as
 * UpdateListProgressEvent and UpdateProgressEvent tagged with unicId. The books are searched in
 * contents order; each one's event carries its matching comment ids, the last one completes.
 */
public class SearchMainTask {

    private final Context context;
    private final String text;
    private final boolean exactPhrase;
    private final Set<Long> chapterIds;
    private final long unicId;
    /**
     * volatile so a stop set on the caller's thread is seen by the io thread.
     */
    private volatile boolean stopped;

    public SearchMainTask(Activity activity, String text, boolean exactPhrase, boolean partial, Set<Long> chapterIds,
        SearchType searchType, long unicId, Object listener) {
        // Only the application context is kept; it serves the progress string.
        this.context = activity.getApplicationContext();
        this.text = text;
        this.exactPhrase = exactPhrase;
        this.chapterIds = chapterIds;
        this.unicId = unicId;
    }

    public void executeAsyncTask() {
        // Returns at once; search runs on the io scheduler.
        Schedulers.io().scheduleDirect(this::search);
    }

    public void cancel(boolean mayInterrupt) {
        // Only sets the flag; a query already running is not interrupted.
        stopped = true;
    }

    public void stopChapterSearch() {
        stopped = true;
    }

    private void search() {
        CchapterDBService cchapterService = DaoServiceFactory.getInstance().getService(CchapterDBService.class);
        CommentsDBService commentsService = DaoServiceFactory.getInstance().getService(CommentsDBService.class);
        List<CChapterFind> books = new ArrayList<>();
        for (long id : chapterIds) {
            Cchapter book = cchapterService.read(id);
            // Ids with no row are dropped silently.
            if (book != null) {
                books.add(new CChapterFind(id, book.getTitle(), book.getPosition()));
            }
        }
        // E.g. books at positions 5 and 2 are searched as 2, then 5.
        Collections.sort(books, new CChapterFindComparator());
        post(new UpdateListProgressEvent(unicId, new ArrayList<>(books)));
        for (int i = 0; i < books.size() && !stopped; i++) {
            CChapterFind book = books.get(i);
            // A fresh find, so the objects already posted in the list stay without matches.
            CChapterFind find = new CChapterFind(book.getId(), book.getTitle(), book.getPosition());
            // blockingFirst runs each query here on the io thread.
            for (Cchapter chapter : cchapterService.getCchapterListByRootIdObservable(book.getId()).blockingFirst()) {
                for (Comments comment : commentsService.getCommentListObservable(chapter.getId()).blockingFirst()) {
                    if (matches(comment.getText(), text, exactPhrase)) {
                        find.getChapters().add(comment.getId().intValue());
                    }
                }
            }
            find.setCompleteSearch(true);
            String progress = context.getString(R.string.search_progress, book.getTitle(), i + 1, books.size());
            // With three books the events carry indexes 0, 1, 2 and progress counts 1, 2, 3 of 3;
            // only index 2 is marked complete, so a stopped search never posts a complete event.
            post(new UpdateProgressEvent(unicId, i, find, progress, i == books.size() - 1));
        }
    }

    private void post(Object event) {
        // A stop during a book suppresses that book's event too.
        if (!stopped) {
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Whether the HTML text holds the query, in any case: the whole phrase with exactPhrase, else
     * each of its space-separated words anywhere.
     */
    private static boolean matches(String html, String query, boolean exactPhrase) {
        // Html.fromHtml drops tags and decodes entities, so markup never matches a query.
        String plain = Html.fromHtml(html).toString().toLowerCase();
        // Collapses whitespace, e.g. "  Holy   Spirit " becomes "holy spirit".
        String lower = query.toLowerCase().trim().replaceAll("\\s+", " ");
        if (exactPhrase) {
            return plain.contains(lower);
        }
        // Words match as substrings in any order, so "pir" matches "spirit"; an empty query splits
        // to one empty word, which every text contains, so all comments match.
        for (String word : lower.split(" ")) {
            if (!plain.contains(word)) {
                return false;
            }
        }
        return true;
    }
}
