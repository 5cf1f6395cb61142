package org.soldalio.newbible.service.db;

import java.util.List;

import org.soldalio.newbible.dao.model.Text;

public class TextDBService {

    /**
     * The verses of a chapter whose positions are among the given ones, in order.
     */
    public List<Text> readTexts(String bookName, int chapterNum, int[] positions) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }
}
