package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose scrolling can be switched off; while off it stays at the given offset, so the
 * page does not jump while its paragraphs are redrawn.
 */
public class PageScrollView extends ScrollView {

    private boolean enableScrolling = true;
    private int lockedY;

    public PageScrollView(Context context) {
        super(context);
    }

    public PageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScrolling(boolean enableScrolling, int y) {
        this.enableScrolling = enableScrolling;
        this.lockedY = y;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enableScrolling && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enableScrolling ? super.onTouchEvent(ev) : false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!enableScrolling && t != lockedY) {
            scrollTo(l, lockedY);
        }
    }
}
