/*
 * Checks MarkerSpanTextView drawing and tap handling. Given BookSpan marks and a first-line
 * offset, setText turns colour marks into BackgroundColorSpan ranges shifted by that offset. A tap
 * reaches the listener as the mark under the touch or as a Link parsed from an anchor, and with
 * the selection panel shown the listener receives the value given to updatePosition. The listener
 * is a dynamic proxy, so every callback is recorded without implementing the interface. The tap
 * helper measures and lays out the view at 600 by 200 before each touch, so positions can be
 * hit-tested.
 */
package org.soldalio.newbible.view;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Proxy;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.soldalio.newbible.TestSupport;
import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SpannedUtil;

@RunWith(RobolectricTestRunner.class)
public class MarkerSpanTextViewTest {

    /**
     * Builds a mark of the given type and range with colour code 2, which is drawn as green below.
     */
    private static BookSpan span(ActionType type, int start, int end) {
        BookSpan span = new BookSpan();
        span.setActionType(type);
        span.setColor(2);
        span.setStart_position(start);
        span.setEnd_position(end);
        return span;
    }

    @Test
    public void drawsMarksAndTellsTapsOnLinksMarksAndText() {
        TestSupport.reset();
        List<Object> calls = new ArrayList<>();
        // A one-element array lets the proxy lambda read a flag the test changes later.
        boolean[] panelShown = {false};
        MarkerSpanTextView view = new MarkerSpanTextView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(600, 200));
        view.updatePosition(3);
        view.setMarkerListener((MarkerSpanTextView.MarkerSpanTextViewListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{MarkerSpanTextView.MarkerSpanTextViewListener.class}, (proxy, method, args) -> {
                // The proxy answers isShowSelectedAction with the flag and records every other
                // call.
                if (method.getName().equals("isShowSelectedAction")) {
                    return panelShown[0];
                }
                // The link or mark tapped, or the position of a tap on the text.
                calls.add(args[1 % args.length]);
                return null;
            }));

        BookSpan color = span(ActionType.COLOR, 0, 4);
        // Colour 0-4, underline 5-9, and a note 6-40 that runs past the end of the text.
        view.setBookSpanModels(Arrays.asList(color, span(ActionType.UNDERLINE, 5, 9), span(ActionType.NOTE, 6, 40)));
        // An offset of 1 skips the leading "1", so colour 0-4 is drawn over characters 1-5,
        // "abcd".
        view.setFirstLineOffsetLength(1);
        view.setText("1abcd efgh");
        view.setText(view.getText());
        Spanned text = (Spanned) view.getText();
        BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        // The three marks give two background spans. The first is the colour, in green, over 1-5.
        assertEquals(2, spans.length);
        assertEquals(Arrays.asList(ColorUtil.ActionColor.GREEN.getColor(), 1, 5),
            Arrays.asList(spans[0].getBackgroundColor(), text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])));

        // With the offset back at 0, the tap at (2, 2) falls on the colour mark.
        view.setFirstLineOffsetLength(0);
        tap(view);
        // After the anchor text is set, the same tap falls on the link.
        view.setText(SpannedUtil.fromHtml("<a href=\"Genesis 1:4-6\">Genesis 1:4-6</a> In the beginning"));
        tap(view);
        // With the panel shown, the tap is reported as 3, the value given to updatePosition.
        panelShown[0] = true;
        tap(view);
        // The recorded calls are, in order, the colour mark, the link and 3.
        assertEquals(Arrays.asList(color, calls.get(1), 3), calls);
        Link link = (Link) calls.get(1);
        // "Genesis 1:4-6" parses into chapter name, chapter number 1 and the first and last verse
        // [4, 6], and the matched text is kept whole.
        assertEquals("Genesis 1 [4, 6] Genesis 1:4-6", link.getChapterName() + " " + link.getChapterNum() + " "
            + Arrays.toString(link.getPositions()) + " " + link.getRWord());
    }

    private static void tap(MarkerSpanTextView view) {
        // ORing the size with EXACTLY builds exact measure specs of 600 by 200.
        view.measure(600 | View.MeasureSpec.EXACTLY, 200 | View.MeasureSpec.EXACTLY);
        view.layout(0, 0, 600, 200);
        // DOWN at time 0 and UP at 50 ms, both at (2, 2), form a tap near the top-left corner.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 2, 2, 0));
    }
}
