package org.soldalio.newbible.service.db.book.search;

import java.util.Comparator;

/**
 * Orders finds as their books stand in the contents.
 */
public class CChapterFindComparator implements Comparator<CChapterFind> {
    @Override
    public int compare(CChapterFind o1, CChapterFind o2) {
        return Integer.compare(o1.getPosition(), o2.getPosition());
    }
}
