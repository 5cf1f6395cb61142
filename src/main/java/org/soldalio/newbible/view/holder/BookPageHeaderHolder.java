/*
 * Manages the bookmark and share buttons in a page header for one comment. initHeader looks up the
 * comment's root bookmark id in BookSpanRootCache, where -1 means none. It then wires the bookmark
 * button to create a header book span or delete the existing one, refreshing the icon each time.
 * The share button, wired at construction, posts a SharePageEvent with the current comment's id on
 * the default EventBus.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.ImageView;

import expositors.study.bible.commentary.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.event.SharePageEvent;
import org.soldalio.newbible.service.db.book.cache.BookSpanRootCache;
import org.soldalio.newbible.view.builder.BookParagraphBuilder;

public class BookPageHeaderHolder {

    private ImageView btnBookmark;
    private Comments comment;
    private View mHeaderView;
    /**
     * -1 means the comment has no root bookmark; any other value is the id returned by
     * BookSpanRootCache.
     */
    private long idRoot = -1;

    public BookPageHeaderHolder(View headerView) {
        mHeaderView = headerView;
        mapViews();
    }

    private void mapViews() {
        btnBookmark = mHeaderView.findViewById(R.id.btnBookmark);
        View btnShare = mHeaderView.findViewById(R.id.btnShare);
        btnShare.setVisibility(View.GONE);
        btnShare.setVisibility(View.VISIBLE);
        btnShare.setOnClickListener(v -> {
            // Reads the comment field at tap time, so it shares whichever comment the latest
            // initHeader stored.
            EventBus.getDefault().post(new SharePageEvent(comment.getId()));
        });
    }

    public void initHeader(Comments comment, long chapterId) {
        // A null comment leaves the previous comment, bookmark id and click listener as they were.
        if(comment == null) return;
        this.comment = comment;

        idRoot = BookSpanRootCache.getBookSpanRoot(comment.getId());
        initBookmarkImage();

        btnBookmark.setOnClickListener(view -> {
            if(idRoot == -1) {
                BookSpan bookSpan = BookParagraphBuilder.createHeaderBookSpan(comment.getId(), comment.getChapter_id(), chapterId);
                // A new header bookmark starts at offset 0 in folder 0.
                bookSpan.setOffsetPosition(0);
                bookSpan.setFolder_id(0L);
                idRoot = BookSpanRootCache.createBookSpan(bookSpan);
                initBookmarkImage();
            } else {
                // Deleting needs both the stored root id and the comment id; afterwards the
                // sentinel -1 marks the bookmark as absent again.
                BookSpanRootCache.deleteBookSpan(idRoot, comment.getId());
                idRoot = -1;
                initBookmarkImage();
            }
        });
    }

    private void initBookmarkImage() {
        btnBookmark.setImageResource(idRoot == -1 ? R.drawable.ic_bookmark_root_off : R.drawable.ic_bookmark_root);
    }
}
