package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A verse of the settings sample, drawn like the reader's verses.
 */
public class MarkerTextView extends AppCompatTextView {

    public MarkerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
