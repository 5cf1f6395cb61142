package org.soldalio.newbible.service.db.book.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.soldalio.newbible.dao.model.Cchapter;
import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.model.book.Paragraph;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.book.BookSpanDBService;
import org.soldalio.newbible.service.db.book.CchapterDBService;
import org.soldalio.newbible.view.builder.BookHeaderBuilder;

public class ParagraphBuilder {

    private static final Pattern PARAGRAPH = Pattern.compile("<p[^>]*>(.*?)</p>", Pattern.DOTALL);

    /**
     * Splits the comment's HTML into its <p> paragraphs, each with its stored marks and kept in a
     * <p> so that the paragraphs' texts joined stay apart. On a page titled "Verse 4" or
     * "Verses 4-6" the first paragraph starts with the verse reference as a link, e.g.
     * <a href="John 3:4-6">John 3:4-6</a>.
     */
    public static List<Paragraph> createModels(Comments comment, long rootChapterId) {
        List<String> texts = new ArrayList<>();
        Matcher matcher = PARAGRAPH.matcher(comment.getText());
        while (matcher.find()) {
            texts.add(matcher.group(1).trim());
        }
        if (texts.isEmpty()) {
            texts.add(comment.getText());
        }
        Link link = BookHeaderBuilder.getBookUrl(comment, getLinkChapter(comment, rootChapterId));
        if (link != null) {
            texts.set(0, "<a href=\"" + link.getRWord() + "\">" + link.getRWord() + "</a> " + texts.get(0));
        }
        BookSpanDBService spanService = DaoServiceFactory.getInstance().getService(BookSpanDBService.class);
        List<Paragraph> paragraphs = new ArrayList<>();
        for (int i = 0; i < texts.size(); i++) {
            Paragraph paragraph = new Paragraph();
            paragraph.setPosition(i);
            paragraph.setCommentId(comment.getId());
            paragraph.setText("<p>" + texts.get(i) + "</p>");
            paragraph.setBookSpanList(spanService.read(comment.getId(), i));
            paragraphs.add(paragraph);
        }
        return paragraphs;
    }

    /**
     * The comment's chapter ("John 3") under the book's title ("John"), as BookHeaderBuilder reads it.
     */
    private static Cchapter getLinkChapter(Comments comment, long rootChapterId) {
        CchapterDBService service = DaoServiceFactory.getInstance().getService(CchapterDBService.class);
        Cchapter root = service.read(rootChapterId);
        Cchapter chapter = service.read(comment.getChapter_id());
        if (root == null || chapter == null) {
            return null;
        }
        chapter.setTitle(root.getTitle());
        return chapter;
    }
}
