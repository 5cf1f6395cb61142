package org.soldalio.newbible.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import org.robolectric.RuntimeEnvironment;

import expositors.study.bible.commentary.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.impl.MarkerSpanTextViewListenerImpl;

@RunWith(RobolectricTestRunner.class)
public class MarkerSpanTextViewTest {

    private MarkerSpanTextView view;
    private final List<Object> calls = new ArrayList<>();
    private boolean panelShown;

    @Before
    public void setUp() {
        TestSupport.reset();
        view = new MarkerSpanTextView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(600, 200));
        view.updatePosition(3);
        view.setMarkerListener(new MarkerSpanTextViewListenerImpl() {
            @Override
            public void showMarkerActionPanel(int position, String text, int selStart, int selEnd) {
            }

            @Override
            public boolean isShowSelectedAction(int position) {
                return panelShown;
            }

            @Override
            public void onLinkClick(int position, Link link) {
                calls.add(link);
            }

            @Override
            public void onBookSpanClick(int position, BookSpan bookSpan) {
                calls.add(bookSpan);
            }

            @Override
            public void onItemTextClick(int position) {
                calls.add("text " + position);
            }
        });
    }

    private static BookSpan span(ActionType type, int color, int start, int end) {
        BookSpan span = new BookSpan();
        span.setActionType(type);
        span.setColor(color);
        span.setStart_position(start);
        span.setEnd_position(end);
        return span;
    }

    @Test
    public void drawsColourAndNoteMarksShiftedByTheOffsetOnce() {
        view.setBookSpanModels(Arrays.asList(span(ActionType.COLOR, 2, 0, 4),
            span(ActionType.NOTE, 0, 5, 9), span(ActionType.UNDERLINE, 0, 10, 14)));
        view.setFirstLineOffsetLength(1);
        view.setText("1abcd efgh ijkl");
        view.setText(view.getText());

        Spanned text = (Spanned) view.getText();
        BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(ColorUtil.ActionColor.GREEN.getColor(), spans[0].getBackgroundColor());
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(5, text.getSpanEnd(spans[0]));
        assertEquals(ContextCompat.getColor(view.getContext(), R.color.marker_note), spans[1].getBackgroundColor());
        assertEquals(6, text.getSpanStart(spans[1]));
    }

    @Test
    public void tapOpensTheVerseReferenceThenTheMarkThenTheText() {
        view.setText(SpannedUtil.fromHtml("<a href=\"Genesis 1:4-6\">Genesis 1:4-6</a> In the beginning"));
        tap();
        Link link = (Link) calls.get(0);
        assertEquals("Genesis", link.getChapterName());
        assertEquals(1, link.getChapterNum());
        assertArrayEquals(new int[]{4, 6}, link.getPositions());
        assertEquals("Genesis 1:4-6", link.getRWord());

        BookSpan mark = span(ActionType.BOOKMARK, 0, 0, 30);
        view.setBookSpanModels(Arrays.asList(mark));
        view.setText("In the beginning God created");
        tap();
        panelShown = true;
        tap();
        assertEquals(Arrays.asList(link, mark, "text 3"), calls);
    }

    private void tap() {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 200);
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 2, 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 2, 2, 0));
    }
}
