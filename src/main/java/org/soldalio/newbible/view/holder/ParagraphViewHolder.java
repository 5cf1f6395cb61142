/*
 * Renders one paragraph of a book page in a recycler list. Its HTML text becomes a spannable
 * string, book spans are underlined, search matches are highlighted, and the result is set on a
 * marker-aware text view. Callers set the model with setModel, and the search terms with
 * setSearchText if needed, before calling updateView, because updateView reads both. The header
 * holder wraps the header container and is filled through initHeader.
 */
package org.soldalio.newbible.view.holder;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Comments;
import org.soldalio.newbible.model.book.Paragraph;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;
import org.soldalio.newbible.view.builder.UnderlineUtil;

public class ParagraphViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    /**
     * Empty by default, which turns search highlighting off in updateView.
     */
    private String searchText = "";
    private boolean exactPhrase;
    /**
     * Adapter position handed to the text view on each update; it is separate from
     * paragraph.getPosition(), which decides whether the header shows.
     */
    private int position;
    private Paragraph paragraph;
    private BookPageHeaderHolder headerHolder;

    MarkerSpanTextView textTextView;
    View headerContainer;

    public ParagraphViewHolder(View view, int position) {
        super(view);
        this.position = position;
        this.headerHolder = new BookPageHeaderHolder(headerContainer);
    }

    public void setModel(Paragraph paragraph) {
        this.paragraph = paragraph;
    }

    public void setMarkerListener(MarkerSpanTextView.MarkerSpanTextViewListener listener) {
        if (textTextView != null) {
            this.textTextView.setMarkerListener(listener);
        }
    }

    /**
     * The argument is ignored; all data comes from fields set earlier.
     */
    @Override
    public void updateView(Object value) {
        updateView();
    }

    public void updateView() {
        SettingsTextStyleUtil.prepareSettingsText(textTextView);
        // Spans go onto this string in order: underlines for book spans, then search highlights,
        // and only then is it set on the view, so both kinds appear together.
        SpannableString spannableString = SpannedUtil.fromHtml(paragraph.getText());
        textTextView.updatePosition(position);
        textTextView.setTextIsSelectable(true);
        textTextView.setFirstLineOffsetLength(0);
        // The text view receives the span models before it receives the text.
        textTextView.setBookSpanModels(paragraph.getBookSpanList());
        UnderlineUtil.updateUnderlineBookSpanList(spannableString, paragraph.getBookSpanList());
        if (this.searchText.length() > 0) {
            initSearch(spannableString);
        }
        textTextView.setText(spannableString);
        // The header is shown only for the first paragraph of the page; this method never hides it
        // again.
        if (paragraph.getPosition() == 0) {
            headerContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends an active selection action mode only when the text view has focus; any error is logged,
     * not thrown.
     */
    public void hideTextSelection() {
        if (textTextView.isFocused()) {
            try {
                textTextView.destroyActionMode();
                textTextView.clearFocus();
            } catch (Exception e) {
                Log.e(e.getMessage(), e.getMessage(), e);
            }
        }
    }

    public TextView getTextView() {
        return textTextView;
    }

    /**
     * When exactPhrase is true, initSearch keeps the whole string as one term; when it is false,
     * initSearch splits it on spaces.
     */
    public void setSearchText(String searchText, boolean exactPhrase) {
        this.searchText = searchText;
        this.exactPhrase = exactPhrase;
    }

    /**
     * Highlights every case-insensitive match of each term. Each search restarts at offset + 1, so
     * overlapping matches count: "aa" in "aaa" is found at 0 and at 1.
     */
    private void initSearch(SpannableString value) {
        String[] searchWords = exactPhrase ? new String[]{searchText} : searchText.split(" ");
        Settings settings = Settings.getInstance();
        boolean isDayMode = settings.isDayMode();

        for (String s : searchWords) {
            int offset = -1;
            while (true) {
                offset = value.toString().toLowerCase().indexOf(s.toLowerCase(), offset + 1);
                if (offset >= 0) {
                    // The colors are swapped between modes: the background takes the current
                    // mode's title color and the foreground takes the other mode's, so a match
                    // stands out from the surrounding text.
                    int mTextColor = mContext.getResources().getColor(isDayMode ? R.color.day_title_book : R.color.night_title_book);
                    int mBgTextColor = mContext.getResources().getColor(isDayMode ? R.color.night_title_book : R.color.day_title_book);
                    value.setSpan(new ForegroundColorSpan(mBgTextColor), offset, offset + s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    value.setSpan(new BackgroundColorSpan(mTextColor), offset, offset + s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // An empty term, which split yields for two adjacent spaces, matches at every
                    // index up to the text length; this break ends that loop once the offset
                    // reaches the length.
                    if (offset >= value.toString().length()) {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    public void initHeader(Comments comment, long id) {
        headerHolder.initHeader(comment, id);
    }
}
