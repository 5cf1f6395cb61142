package org.soldalio.newbible.view.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Draws attention to the pager's title, which opens the contents: it swells and shrinks back
 * three times.
 */
public class ContentTitlePageAnimator {

    private final View view;

    public ContentTitlePageAnimator(View view) {
        this.view = view;
    }

    public void start() {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.15f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.15f, 1f));
        animator.setDuration(500);
        animator.setRepeatCount(2);
        animator.start();
    }
}
