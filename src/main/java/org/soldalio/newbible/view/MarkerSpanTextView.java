package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.Link;

/**
 * A selectable text view that draws the marks of its paragraph or verse and reports selections
 * and taps on marks and verse references to its listener.
 */
public class MarkerSpanTextView extends AppCompatTextView {

    public interface MarkerSpanTextViewListener {
        void onLinkClick(int parentPosition, Link link);

        void onTextSpanClick(int parentPosition, TextSpan textSpan);

        boolean isShowSelectedAction(int parentPosition);

        void onBookSpanClick(int parentPosition, BookSpan bookSpan);

        void hideMarkerActionPanel(int parentPosition);

        void onItemTextClick(int parentPosition);

        void showMarkerActionPanel(int parentPosition, String selectedText, int selStart, int selEnd);
    }

    public MarkerSpanTextView(Context context) {
        super(context);
    }

    public MarkerSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarkerListener(MarkerSpanTextViewListener listener) {
        // TODO(skeleton)
    }

    public void updatePosition(int position) {
        // TODO(skeleton)
    }

    public void setFirstLineOffsetLength(int length) {
        // TODO(skeleton)
    }

    public void setBookSpanModels(List<BookSpan> bookSpans) {
        // TODO(skeleton)
    }

    public void setHighlight(String text, int color) {
        // TODO(skeleton)
    }

    public void destroyActionMode() {
        // TODO(skeleton)
    }
}
