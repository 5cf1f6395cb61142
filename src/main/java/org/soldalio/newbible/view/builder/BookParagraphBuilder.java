/*
 * Finds search text in a list of book paragraphs and estimates how far down a paragraph the match
 * lies, by inflating and measuring an off-screen paragraph view. getPositionSearch picks the first
 * paragraph that contains any search word, then calls getSearchOffsetCoefficient. That method
 * measures a ParagraphViewHolder at the given width and returns the line of the match divided by
 * the line count. createHeaderBookSpan separately builds a bookmark span with fixed values.
 */
package org.soldalio.newbible.view.builder;

import android.text.Html;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import expositors.study.bible.commentary.R;

import java.util.List;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.model.book.BookSpanType;
import org.soldalio.newbible.model.book.Paragraph;
import org.soldalio.newbible.model.book.PositionReturn;
import org.soldalio.newbible.view.holder.ParagraphViewHolder;

public class BookParagraphBuilder {

    /**
     * Inflates item_book_page with the application context and no parent, then fills it through
     * the holder. The view is never attached to a window; here it only serves measurement.
     */
    private static ParagraphViewHolder getItemHolder(Paragraph paragraph, int position, String searchedString, boolean searchedWholePhrase) {
        View view = View.inflate(BaseApplication.getContext(), R.layout.item_book_page, null);
        ParagraphViewHolder itemHolder = new ParagraphViewHolder(view, position);
        itemHolder.setSearchText(searchedString, searchedWholePhrase);
        itemHolder.setModel(paragraph);
        itemHolder.updateView();
        return itemHolder;
    }

    /**
     * Position -1, a start and end of 0 and folder 0 are fixed values. The creation time in
     * milliseconds is reused as the server id, so two spans made in the same millisecond share
     * one.
     */
    public static BookSpan createHeaderBookSpan(long comment_id, long chapter_id, long chapter_root_id){
        BookSpan bookSpan = new BookSpan();
        bookSpan.setComment_id(comment_id);
        bookSpan.setPosition(-1);
        bookSpan.setChapter_id(chapter_id);
        bookSpan.setChapter_root_id(chapter_root_id);
        bookSpan.setDate(System.currentTimeMillis());
        bookSpan.setStart_position(0);
        bookSpan.setEnd_position(0);
        bookSpan.setFolder_id(0L);
        bookSpan.setBookSpanType(BookSpanType.BOOKMARK);
        bookSpan.setServer_id(bookSpan.getDate());
        return bookSpan;
    }

    /**
     * A null list gives paragraph -1 with coefficient 0. mText must not be null.
     */
    public static PositionReturn getPositionSearch(List<Paragraph> paragraphs, String mText, int screenWidthDp, boolean searchedWholePhrase){
        if(paragraphs == null)
            return new PositionReturn(-1, 0f);

        int positionSearch = -1;
        String[] mArray;

        // With whole-phrase search off, the text is split on single spaces and a paragraph matches
        // on any one word.
        if(searchedWholePhrase){
            mArray = new String[]{mText.toLowerCase()};
        } else {
            mArray = mText.toLowerCase().split(" ");
        }

        int positionParagraph;
        for (positionParagraph = 0; positionParagraph < paragraphs.size(); positionParagraph++) {
            // sch holds the smallest match offset among the words in this paragraph, or MAX_VALUE
            // when none match.
            int sch = Integer.MAX_VALUE;
            for (int r = 0; r < mArray.length; r++) {
                // Matching runs on the paragraph's HTML rendered to plain text and lower-cased, so
                // offsets count visible characters, not markup.
                int s = Html.fromHtml(paragraphs.get(positionParagraph).getText()).toString().toLowerCase().indexOf(mArray[r].toLowerCase());
                if (s < sch && s >= 0){
                    sch = s;
                }
            }
            if(sch != Integer.MAX_VALUE)
                positionSearch = sch;
            // The loop stops at the first paragraph with a match. Example: words found at offsets
            // 40 and 12 in paragraph 2 give positionSearch 12 and paragraph 2.
            if(positionSearch >= 0)
                break;
        }
        // nothing found
        if(positionParagraph >= paragraphs.size())
            positionParagraph = -1;


        float coefficient = 0f;
        if(positionParagraph >= 0 && positionParagraph < paragraphs.size()){
            coefficient = getSearchOffsetCoefficient(paragraphs.get(positionParagraph).getText(), positionSearch, screenWidthDp, searchedWholePhrase);
        }

        // Whenever a following paragraph exists, including the no-match value -1, the coefficient
        // is recomputed on paragraph positionParagraph+1 with the same offset and replaces the
        // value above. Only a match in the last paragraph keeps the first value.
        if(positionParagraph >= -1 && positionParagraph < paragraphs.size()-1){
            coefficient = getSearchOffsetCoefficient(paragraphs.get(positionParagraph+1).getText(), positionSearch, screenWidthDp, searchedWholePhrase);
        }

        return new PositionReturn(positionParagraph, coefficient);
    }

    public static float getSearchOffsetCoefficient(String sourceString, int position, int screenWidthDp, boolean searchedWholePhrase) {
        try {
            Paragraph paragraph = new Paragraph();
            paragraph.setText(sourceString);
            ParagraphViewHolder itemHolder = BookParagraphBuilder.getItemHolder(paragraph, 0, "", searchedWholePhrase);
            // The width is an exact measure spec and the height is unspecified, so the text wraps
            // at that width and grows to as many lines as it needs.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidthDp, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.UNSPECIFIED;
            itemHolder.itemView.measure(widthSpec, heightSpec);
            TextView textView = itemHolder.getTextView();
            Layout textViewLayout = textView.getLayout();
            int numberLine = 0;
            for (int i = 0; i < textView.getLineCount(); i++) {
                // Line ends count as inclusive, so a position at one line's end and the next
                // line's start resolves to the earlier line.
                if (textViewLayout.getLineEnd(i) >= position && position >= textViewLayout.getLineStart(i)) {
                    numberLine = i;
                    break;
                }
            }
            // This check comes after the loop because with zero lines the loop does nothing. It
            // keeps 0/0 from returning NaN.
            if (textView.getLineCount() < 1) {
                return 0f;
            }
            return (float) numberLine / textView.getLineCount();
        } catch (Exception e){
            return 0f;
        }
    }

}
