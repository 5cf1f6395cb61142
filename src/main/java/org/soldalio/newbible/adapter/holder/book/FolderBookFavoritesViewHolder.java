/*
 * Shows one saved book span, such as a bookmark or note, in a favorites list: a chapter title, a
 * date and the span's text drawn with its marker. updateView resets the indicator views and builds
 * a new BookTextViewModel from the incoming item. It then cuts the stored text down to the span
 * with getText, and rewrites the span to cover the cut text from offset 0, so that
 * MarkerSpanTextView and UnderlineUtil mark it in place. A long press reports the adapter position
 * to the optional LongClickListener.
 */
package org.soldalio.newbible.adapter.holder.book;

import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import expositors.study.bible.commentary.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.LongClickListener;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.BookTextViewModel;
import org.soldalio.newbible.util.DateUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.MarkerSpanTextView;
import org.soldalio.newbible.view.builder.UnderlineUtil;

public class FolderBookFavoritesViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    View foldersView;
    View iconView;
    View bookmarkView;
    View noteView;
    TextView chapterTextView;
    TextView dateTextView;
    MarkerSpanTextView textTextView;
    View divider;
    public FolderBookFavoritesViewHolder(View itemView, final LongClickListener longClickListener) {
        super(itemView);
        // Returning false reports the long press as not consumed.
        itemView.setOnLongClickListener(v -> {
            if(longClickListener!=null){
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is not
                // bound to an adapter item.
                longClickListener.onLongItemClick(getAdapterPosition());
            }
            return false;
        });
        // The divider colour is chosen once, when the holder is created, from the day-mode
        // setting. It is used right after super returns, so divider must already be bound by then.
        int color =  Settings.getInstance().isDayMode()?R.color.content_divider : R.color.divider_n;
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), color));

        prepareSettingsTextViewsColor(chapterTextView,dateTextView,textTextView);

    }

    @Override
    public void updateView(Object object) {
        clearView();
        // The cast throws ClassCastException for any item that is not a BookTextViewModel.
        BookTextViewModel model = new BookTextViewModel((BookTextViewModel) object);

        prepareSpanView(model);

        foldersView.setVisibility(View.GONE);
        noteView.setVisibility(View.GONE);
        chapterTextView.setText(model.getTitle());
        // The date comes from the span itself and is formatted by DateUtil using the row's
        // context.
        dateTextView.setText(DateUtil.getInstance().getActionTypeTime(model.getBookSpan().getDate(), itemView.getContext()));

    }

    private void prepareSpanView(BookTextViewModel model){
        // Bookmarks and notes get a trailing space, and their span ends one character short of the
        // text. For example, value "abc" gives text "abc " with span 0..2, while other actions get
        // "abc" with span 0..3.
        boolean isBookmark = model.getBookSpan().getActionType() == ActionType.BOOKMARK || model.getBookSpan().getActionType() == ActionType.NOTE;
        String value = getText(model);
        SpannableString text = new SpannableString(isBookmark?value+" ":value);
        List<BookSpan> highlightModels = new ArrayList<>();
        // getText has already read the stored start and end on the line above, so they can now be
        // overwritten with the span's place inside the cut text. Swapping the order would cut with
        // the new positions.
        model.getBookSpan().setStart_position(0);
        int end = isBookmark?value.length()-1: value.length();
        // An empty value, or a one-character bookmark value, leaves end below 1. In that case the
        // text becomes two spaces with span 0..1, so the marker still has something to draw.
        if(end<1){
            text = new SpannableString("  ");
            end = 1;
        }
        model.getBookSpan().setEnd_position(end);
        highlightModels.add(model.getBookSpan());
        // The view gets the one-span list and a first-line offset of 0, since the displayed text
        // starts at the span's start.
        textTextView.setBookSpanModels(highlightModels);
        textTextView.setFirstLineOffsetLength(0);

        UnderlineUtil.updateUnderlineBookSpanList(text,highlightModels);
        textTextView.setText(text);
    }

    protected String getText(BookTextViewModel model){
        // Null or empty text yields "", which prepareSpanView replaces with the two-space
        // placeholder.
        if (TextUtils.isEmpty(model.getText())) return "";
        // Span positions are applied to the plain text produced by Html.fromHtml, not to the
        // stored markup.
        String text = Html.fromHtml(model.getText()).toString();
        BookSpan bookSpan = model.getBookSpan();
        // A start outside [0, length) becomes 0. An end at or below 0, or past length, becomes
        // length-1; an end at length keeps the last character. For length 10 and end 0, the
        // result is substring(min, 9).
        int min = bookSpan.getStart_position()<0 || bookSpan.getStart_position()>=text.length()? 0:bookSpan.getStart_position();
        int max = text.length()-1;
        max = bookSpan.getEnd_position()>text.length() || bookSpan.getEnd_position()<=0? max: bookSpan.getEnd_position();

        return text.substring(min,max);
    }

    /**
     * Runs at the start of each bind because a recycled holder keeps its last item's highlight and
     * indicator visibility.
     */
    private void clearView(){
        textTextView.setHighlight(null,0);
        iconView.setVisibility(View.GONE);
        bookmarkView.setVisibility(View.GONE);
        noteView.setVisibility(View.GONE);
    }
}
