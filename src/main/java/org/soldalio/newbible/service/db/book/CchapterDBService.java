/*
 * Reads rows of the cchapter table into Cchapter objects through one private readList, which
 * appends a WHERE clause to a fixed column list and binds the arguments through
 * DatabaseHelper.args. The public methods differ only in that clause: children of a root in
 * position order, one row by id, the root of the comment at a pager position, or a map of toolbar
 * titles.
 */
package org.soldalio.newbible.service.db.book;

import android.database.Cursor;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.service.db.DatabaseHelper;

public class CchapterDBService {

    /**
     * The trailing space lets a clause be appended directly, and the column order fixes the
     * indexes readList reads.
     */
    private static final String SELECT = "SELECT _id, root_id, title, toolbar_title, position, mode FROM cchapter ";

    public Observable<List<Cchapter>> getCchapterListByRootIdObservable(long rootId) {
        // fromCallable defers the query until subscription and runs it on the subscribing thread.
        return Observable.fromCallable(() -> readList("WHERE root_id = ? ORDER BY position", rootId));
    }

    public Cchapter read(long id) {
        List<Cchapter> list = readList("WHERE _id = ?", id);
        // Null when no row has this id.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The root cchapter of the comment at this pager position.
     */
    public Cchapter readRootParentByPosition(int position) {
        // If no comment has this position the subquery yields NULL, "_id = NULL" matches no row,
        // and null is returned.
        List<Cchapter> list = readList("WHERE _id = (SELECT ch.root_id FROM comments c "
            + "JOIN cchapter ch ON ch._id = c.chapter_id WHERE c.position = ?)", position);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Toolbar titles ("John 3") of the cchapters under this root, by id.
     */
    public Map<Integer, String> getChapterNameMap(long rootId) {
        Map<Integer, String> map = new HashMap<>();
        for (Cchapter cchapter : readList("WHERE root_id = ?", rootId)) {
            // Ids are cast to int for the map keys.
            map.put((int) cchapter.getId(), cchapter.getToolbarTitle());
        }
        return map;
    }

    private List<Cchapter> readList(String where, Object... args) {
        List<Cchapter> list = new ArrayList<>();
        // try-with-resources closes the cursor even when reading a row throws.
        try (Cursor c = DatabaseHelper.getDatabase().rawQuery(SELECT + where, DatabaseHelper.args(args))) {
            while (c.moveToNext()) {
                Cchapter cchapter = new Cchapter();
                cchapter.setId(c.getLong(0));
                cchapter.setTitle(c.getString(2));
                cchapter.setToolbarTitle(c.getString(3));
                cchapter.setPosition(c.getInt(4));
                cchapter.setMode(c.getInt(5));
                list.add(cchapter);
            }
        }
        return list;
    }
}
