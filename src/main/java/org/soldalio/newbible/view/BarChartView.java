/*
 * setValues stores an array and asks for a redraw. onDraw divides the width into equal slots and
 * draws one bar per value, with heights relative to the largest value.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import expositors.study.bible.commentary.R;

/**
 * A plain bar chart: one bar per value, scaled to the largest.
 */
public class BarChartView extends View {

    private final Paint paint = new Paint();
    private int[] values = new int[0];

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    public void setValues(int[] values) {
        // The array is kept, not copied, so later changes to it by the caller show up on the next
        // redraw.
        this.values = values;
        invalidate();
    }

    public int[] getValues() {
        return values;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Starting at 1 avoids dividing by zero when every value is 0.
        int max = 1;
        for (int value : values) {
            max = Math.max(max, value);
        }
        // Math.max keeps the division valid for an empty array, which then draws nothing.
        float width = (float) getWidth() / Math.max(1, values.length);
        int height = getHeight();
        for (int i = 0; i < values.length; i++) {
            // Each bar leaves an eighth of its slot on each side. With width 400 and 4 values,
            // each slot is 100 wide and the first bar spans 12.5 to 87.5. With height 200, value 5
            // and max 10, the bar's top is at 100.
            canvas.drawRect(i * width + width / 8, height - (float) height * values[i] / max,
                (i + 1) * width - width / 8, height, paint);
        }
    }
}
