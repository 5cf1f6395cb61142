package org.soldalio.newbible.service.db.book;

import android.database.Cursor;

import io.reactivex.Observable;

import java.util.List;

import org.soldalio.newbible.dao.model.Comments;

public class CommentsDBService {

    public int getPagesCount() {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    public Comments readCommentByPosition(int position) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    /**
     * The pager position of the comment with this id.
     */
    public int readCommentPosition(long commentId) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    public Observable<List<Comments>> getCommentListObservable(long chapterId) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }

    /**
     * A cursor with _id, title and chapter_id of the comments with these ids.
     */
    public Cursor getListItemSearch(List<Integer> ids) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }
}
