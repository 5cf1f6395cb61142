package org.soldalio.newbible.service.db.book.builder;

import java.util.List;

import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.model.book.Paragraph;

public class ParagraphBuilder {

    /**
     * Splits the comment's HTML into paragraphs, each with its stored marks.
     */
    public static List<Paragraph> createModels(Comments comment, long rootChapterId) {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }
}
