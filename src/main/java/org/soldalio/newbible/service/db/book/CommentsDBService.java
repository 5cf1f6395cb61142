/*
 * Reads the comments table, where each row is one pager page with a position, a chapter_id and
 * HTML text. Row lookups go through readList, which appends a WHERE clause to a fixed column list
 * and maps each cursor row to a Comments. Counts and positions come straight from
 * DatabaseUtils.longForQuery. The search list is returned as a raw cursor instead of as objects.
 */
package org.soldalio.newbible.service.db.book;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.service.db.DatabaseHelper;

public class CommentsDBService {

    private static final String SELECT = "SELECT _id, chapter_id, title, text, position FROM comments ";

    public int getPagesCount() {
        // One page per row, so this is the row count.
        return (int) DatabaseUtils.longForQuery(DatabaseHelper.getDatabase(), "SELECT COUNT(*) FROM comments", null);
    }

    public Comments readCommentByPosition(int position) {
        List<Comments> list = readList("WHERE position = ?", position);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The pager position of the comment with this id, 0 for an unknown id.
     */
    public int readCommentPosition(long commentId) {
        // With no matching row MAX gives NULL and IFNULL turns it into 0, so an unknown id and the
        // comment at position 0 give the same result; callers must compare the id of the comment
        // they then read, as FolderPageCache does.
        return (int) DatabaseUtils.longForQuery(DatabaseHelper.getDatabase(),
            "SELECT IFNULL(MAX(position), 0) FROM comments WHERE _id = ?", DatabaseHelper.args(commentId));
    }

    public Observable<List<Comments>> getCommentListObservable(long chapterId) {
        // The query runs only when the Observable is subscribed, ordered by position.
        return Observable.fromCallable(() -> readList("WHERE chapter_id = ? ORDER BY position", chapterId));
    }

    /**
     * A cursor with _id, title and chapter_id of the comments with these ids, in page order.
     */
    public Cursor getListItemSearch(List<Integer> ids) {
        // One placeholder per id, e.g. three ids give "?,?,?", so every id is bound rather than
        // pasted into the SQL.
        String marks = TextUtils.join(",", Collections.nCopies(ids.size(), "?"));
        // The caller owns the returned cursor and has to close it.
        return DatabaseHelper.getDatabase().rawQuery("SELECT _id, title, chapter_id FROM comments WHERE _id IN ("
            + marks + ") ORDER BY position", DatabaseHelper.args(ids.toArray()));
    }

    private List<Comments> readList(String where, Object... args) {
        List<Comments> list = new ArrayList<>();
        // Column indexes below follow the order in SELECT.
        try (Cursor c = DatabaseHelper.getDatabase().rawQuery(SELECT + where, DatabaseHelper.args(args))) {
            while (c.moveToNext()) {
                Comments comment = new Comments();
                comment.setId(c.getLong(0));
                comment.setChapter_id(c.getLong(1));
                comment.setTitle(c.getString(2));
                comment.setText(c.getString(3));
                comment.setPosition(c.getInt(4));
                list.add(comment);
            }
        }
        return list;
    }
}
