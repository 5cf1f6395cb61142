/*
 * Checks that ParagraphBuilder.createModels splits a seeded commentary page into HTML paragraphs
 * and puts a link to the page's verses at the head of the first one. It also checks that each
 * paragraph gets the marks saved for its position. A header span is registered in
 * BookSpanRootCache before the build. The test also checks that TextDBService.readTexts turns a
 * book name, chapter and verse array into verse rows.
 */
package org.soldalio.newbible.service.db.book.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.book.Paragraph;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.book.BookSpanDBService;
import org.soldalio.newbible.service.db.book.CommentsDBService;
import org.soldalio.newbible.service.db.book.cache.BookSpanRootCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.builder.BookParagraphBuilder;

@RunWith(RobolectricTestRunner.class)
public class ParagraphBuilderTest {

    private final DaoServiceFactory factory = DaoServiceFactory.getInstance();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void pageIsSplitIntoParagraphsWithMarksAndVerseLink() {
        // page 2: Genesis 1, "Verses 2-3", three paragraphs
        Comments comment = factory.getService(CommentsDBService.class).readCommentByPosition(2);
        Paragraph second = new Paragraph();
        second.setCommentId(comment.getId());
        second.setPosition(1);
        // Position 1 is the second of the three paragraphs, so this red 0-4 mark must show up only
        // in that paragraph's list.
        factory.getService(BookSpanDBService.class).addSpan(second, 0, 4, 0, ActionType.COLOR, ColorUtil.ActionColor.RED, null);
        BookSpanRootCache.createBookSpan(BookParagraphBuilder.createHeaderBookSpan(comment.getId(), comment.getChapter_id(), 1));

        // The first paragraph's anchor uses "Genesis 1:2-3" both as href and as visible text,
        // followed by the page's own text.
        List<Paragraph> paragraphs = ParagraphBuilder.createModels(comment, 1);

        assertEquals(3, paragraphs.size());
        assertEquals("<p><a href=\"Genesis 1:2-3\">Genesis 1:2-3</a> The scene is dark and shapeless before anything is spoken.</p>",
            paragraphs.get(0).getText());
        assertEquals("<p>Note how speech comes before each new thing.</p>", paragraphs.get(2).getText());
        assertTrue(paragraphs.get(0).getBookSpanList().isEmpty());
        assertEquals(1, paragraphs.get(1).getBookSpanList().size());
        // an introduction names no verses
        Comments introduction = factory.getService(CommentsDBService.class).readCommentByPosition(0);
        // Its first paragraph therefore begins directly with the seeded text, with no anchor in
        // front.
        assertTrue(ParagraphBuilder.createModels(introduction, 1).get(0).getText().startsWith("<p>Seed commentary"));
        // the verses that links name: a range, a single verse
        TextDBService texts = factory.getService(TextDBService.class);
        // The array lists the verses to read. {2, 3} returns two rows in order, and the second
        // sits at position 3.
        List<Text> range = texts.readTexts("Genesis", 1, new int[]{2, 3});
        assertEquals(3, range.get(1).getPosition());
        assertEquals(2, range.size());
        // A one-element array reads a single verse. The seeded verse texts name their own
        // reference, which is what the contains check relies on.
        assertTrue(texts.readTexts("John", 2, new int[]{4}).get(0).getText().contains("John 2:4"));
    }
}
