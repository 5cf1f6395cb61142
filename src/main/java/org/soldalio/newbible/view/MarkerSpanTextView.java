package org.soldalio.newbible.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import expositors.study.bible.commentary.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.util.ColorUtil;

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

    /** The background spans this view draws, told apart from the spans of the text it is given. */
    private static class MarkSpan extends BackgroundColorSpan {
        MarkSpan(int color) {
            super(color);
        }
    }

    private MarkerSpanTextViewListener listener;
    private int position;
    private int offset;
    private List<BookSpan> bookSpans = new ArrayList<>();
    private List<TextSpan> textSpans = new ArrayList<>();
    /** The underlines this view draws for verse marks. */
    private static class MarkUnderlineSpan extends UnderlineSpan {
    }

    private String highlightText;
    private int highlightColor;
    private ActionMode actionMode;
    private final GestureDetector gestureDetector;

    public MarkerSpanTextView(Context context) {
        this(context, null);
    }

    public MarkerSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (!hasSelection()) {
                    onTap(getOffsetForPosition(e.getX(), e.getY()));
                }
                return false;
            }
        });
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                actionMode = mode;
                menu.clear();
                reportSelection();
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                menu.clear();
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                actionMode = null;
                // A selection that ends because the focus moved on (to the panel's note or folder
                // field, or to another paragraph) leaves the panel to whoever has the focus now.
                if (listener != null && isFocused()) {
                    listener.hideMarkerActionPanel(position);
                }
            }
        });
    }

    public void setMarkerListener(MarkerSpanTextViewListener listener) {
        this.listener = listener;
    }

    public void updatePosition(int position) {
        this.position = position;
    }

    /**
     * The length of text put before the paragraph's own text: marks are shifted by it and
     * selections reported without it.
     */
    public void setFirstLineOffsetLength(int length) {
        this.offset = length;
    }

    /**
     * The marks to draw on the text set next.
     */
    public void setBookSpanModels(List<BookSpan> bookSpans) {
        this.bookSpans = bookSpans == null ? new ArrayList<>() : bookSpans;
    }

    /**
     * The verse marks to draw on the text set next, underlines included.
     */
    public void setTextSpanModels(List<TextSpan> textSpans) {
        this.textSpans = textSpans == null ? new ArrayList<>() : textSpans;
    }

    /**
     * Draws each occurrence of text in color on the text set next; null clears it.
     */
    public void setHighlight(String text, int color) {
        this.highlightText = text;
        this.highlightColor = color;
    }

    public void destroyActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The constructor sets the first text before the fields are initialised.
        if (bookSpans == null || text == null) {
            super.setText(text, type);
            return;
        }
        SpannableString value = new SpannableString(text);
        for (Object span : value.getSpans(0, value.length(), Object.class)) {
            if (span instanceof MarkSpan || span instanceof MarkUnderlineSpan) {
                value.removeSpan(span);
            }
        }
        for (TextSpan textSpan : textSpans) {
            int color = getMarkColor(textSpan.getActionType(), textSpan.getColor());
            int start = Math.max(0, textSpan.getStart_position() + offset);
            int end = Math.min(value.length(), textSpan.getEnd_position() + offset);
            if (start < end && (color != 0 || textSpan.getActionType() == ActionType.UNDERLINE)) {
                value.setSpan(color != 0 ? new MarkSpan(color) : new MarkUnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        for (BookSpan bookSpan : bookSpans) {
            int color = getMarkColor(bookSpan.getActionType(), bookSpan.getColor());
            int start = Math.max(0, bookSpan.getStart_position() + offset);
            int end = Math.min(value.length(), bookSpan.getEnd_position() + offset);
            if (color != 0 && start < end) {
                value.setSpan(new MarkSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (highlightText != null && !highlightText.isEmpty()) {
            String lower = value.toString().toLowerCase();
            for (int i = lower.indexOf(highlightText.toLowerCase()); i >= 0; i = lower.indexOf(highlightText.toLowerCase(), i + 1)) {
                value.setSpan(new MarkSpan(highlightColor), i, i + highlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(value, BufferType.SPANNABLE);
    }

    private int getMarkColor(ActionType actionType, int colorCode) {
        if (actionType == ActionType.COLOR) {
            ColorUtil.ActionColor color = ColorUtil.ActionColor.fromCode(colorCode);
            return color == null ? 0 : color.getColor();
        }
        if (actionType == ActionType.NOTE) {
            return ContextCompat.getColor(getContext(), R.color.marker_note);
        }
        if (actionType == ActionType.BOOKMARK) {
            return ContextCompat.getColor(getContext(), R.color.marker_bookmark);
        }
        // The underlines of paragraph marks are drawn by UnderlineUtil.
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Dragging a handle reports the new range to the open panel.
        if (actionMode != null && selStart != selEnd) {
            reportSelection();
        }
    }

    private void reportSelection() {
        int start = Math.min(getSelectionStart(), getSelectionEnd());
        int end = Math.max(getSelectionStart(), getSelectionEnd());
        if (listener != null && start >= 0) {
            listener.showMarkerActionPanel(position, getText().subSequence(start, end).toString(),
                Math.max(0, start - offset), Math.max(0, end - offset));
        }
    }

    /**
     * A tap on a verse reference opens it, a tap on a mark opens the mark; any other tap, and any
     * tap while the action panel is shown, is a tap on the text.
     */
    private void onTap(int textOffset) {
        if (listener == null) {
            return;
        }
        if (listener.isShowSelectedAction(position)) {
            listener.onItemTextClick(position);
            return;
        }
        if (getText() instanceof Spanned) {
            Spanned text = (Spanned) getText();
            for (URLSpan span : text.getSpans(textOffset, textOffset, URLSpan.class)) {
                Link link = parseLink(span.getURL());
                if (link != null && text.getSpanStart(span) <= textOffset && textOffset < text.getSpanEnd(span)) {
                    listener.onLinkClick(position, link);
                    return;
                }
            }
        }
        for (BookSpan bookSpan : bookSpans) {
            if (bookSpan.getStart_position() + offset <= textOffset && textOffset < bookSpan.getEnd_position() + offset) {
                listener.onBookSpanClick(position, bookSpan);
                return;
            }
        }
        for (TextSpan textSpan : textSpans) {
            if (textSpan.getStart_position() + offset <= textOffset && textOffset < textSpan.getEnd_position() + offset) {
                listener.onTextSpanClick(position, textSpan);
                return;
            }
        }
        listener.onItemTextClick(position);
    }

    /**
     * Reads a reference as BookHeaderBuilder writes it, "Genesis 1:4-6" or "1 Kings 2:3": the
     * verses are split at "-" and ","; null when it is no such reference.
     */
    private static Link parseLink(String rWord) {
        try {
            int colon = rWord.lastIndexOf(':');
            String chapter = rWord.substring(0, colon).trim();
            int space = chapter.lastIndexOf(' ');
            Link link = new Link();
            link.setChapterName(chapter.substring(0, space));
            link.setChapterNum(Integer.parseInt(chapter.substring(space + 1)));
            String[] positionsStr = rWord.substring(colon + 1).replace(" ", "").replace("-", ",").split(",");
            int[] positions = new int[positionsStr.length];
            for (int i = 0; i < positions.length; i++) {
                positions[i] = Integer.parseInt(positionsStr[i]);
            }
            link.setPositionsStr(positionsStr);
            link.setPositions(positions);
            link.setRWord(rWord);
            return link;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
