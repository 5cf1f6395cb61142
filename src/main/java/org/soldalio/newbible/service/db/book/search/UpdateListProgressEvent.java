package org.soldalio.newbible.service.db.book.search;

import java.util.List;

/**
 * The books a search will go through, each still without matches.
 */
public class UpdateListProgressEvent {

    private final long unicId;
    private final List<CChapterFind> list;

    public UpdateListProgressEvent(long unicId, List<CChapterFind> list) {
        this.unicId = unicId;
        this.list = list;
    }

    public long getUnicId() {
        return unicId;
    }

    public List<CChapterFind> getList() {
        return list;
    }
}
