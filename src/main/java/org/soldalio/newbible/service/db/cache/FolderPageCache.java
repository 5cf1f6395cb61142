/*
 * Builds the favourites rows on every call, with no state kept. load takes every stored mark,
 * sorts it newest first, resolves its comment by id through its pager position, and skips marks
 * whose comment is gone. A page bookmark gets the whole comment text, while other marks get the
 * text of their paragraph, built once per comment. The title joins the chapter's toolbar title and
 * the comment's title.
 */
package org.soldalio.newbible.service.db.cache;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.model.BookTextViewModel;
import org.soldalio.newbible.model.book.Paragraph;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.BookSpanDBService;
import org.soldalio.newbible.service.db.book.CchapterDBService;
import org.soldalio.newbible.service.db.book.CommentsDBService;
import org.soldalio.newbible.service.db.book.builder.ParagraphBuilder;

/**
 * The commentary favourites list: every stored mark, newest first, with its page title and the
 * text it lies in (its paragraph, or the whole page for a page bookmark). It is read from the
 * database on each call, so marks made in the reader show at once.
 */
public class FolderPageCache {

    /**
     * Created eagerly; it holds no fields, so sharing it is enough.
     */
    private static final FolderPageCache instance = new FolderPageCache();

    public static FolderPageCache getInstance() {
        return instance;
    }

    public Single<List<BookTextViewModel>> getBookPageModelsSingle() {
        // load runs on the subscribing thread when subscribed.
        return Single.fromCallable(this::load);
    }

    public Observable<Boolean> reloadBookObservable() {
        // Reruns load and throws the models away, emitting only true.
        return getBookPageModelsSingle().map(models -> true).toObservable();
    }

    private List<BookTextViewModel> load() {
        DaoServiceFactory factory = DaoServiceFactory.getInstance();
        CommentsDBService commentsService = factory.getService(CommentsDBService.class);
        CchapterDBService cchapterService = factory.getService(CchapterDBService.class);
        // The map's values are copied into a list so they can be sorted.
        List<BookSpan> spans = new ArrayList<>(factory.getService(BookSpanDBService.class)
            .readAllMapObservable().blockingFirst().values());
        // Descending: b before a, so dates 20 and 10 come out as 20, then 10.
        Collections.sort(spans, (a, b) -> Long.compare(b.getDate(), a.getDate()));
        // A comment with several marks is split into paragraphs only once.
        Map<Long, List<Paragraph>> paragraphs = new HashMap<>();
        List<BookTextViewModel> models = new ArrayList<>();
        for (BookSpan span : spans) {
            Comments comment = commentsService.readCommentByPosition(commentsService.readCommentPosition(span.getComment_id()));
            // Needed because an unknown id resolves to position 0, whose comment is some other
            // one; such marks are skipped.
            if (comment == null || comment.getId() != span.getComment_id()) {
                continue;
            }
            Cchapter chapter = cchapterService.read(comment.getChapter_id());
            // E.g. "John 3, Verse 4", or only the comment title if its chapter row is missing.
            String title = chapter == null ? comment.getTitle() : chapter.getToolbarTitle() + ", " + comment.getTitle();
            String text = comment.getText();
            // Position -1 marks a page bookmark, which keeps the whole HTML text.
            if (span.getPosition() >= 0) {
                List<Paragraph> list = paragraphs.get(comment.getId());
                if (list == null) {
                    list = ParagraphBuilder.createModels(comment, span.getChapter_root_id());
                    paragraphs.put(comment.getId(), list);
                }
                // A paragraph position past the end gives empty text.
                text = span.getPosition() < list.size() ? list.get(span.getPosition()).getText() : "";
            }
            models.add(new BookTextViewModel(span, title, text));
        }
        return models;
    }
}
