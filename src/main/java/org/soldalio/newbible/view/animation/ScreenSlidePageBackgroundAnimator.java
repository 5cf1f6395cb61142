package org.soldalio.newbible.view.animation;

import android.view.View;

/**
 * Flashes the background of the paragraph scrolled to.
 */
public class ScreenSlidePageBackgroundAnimator {

    private final View view;

    public ScreenSlidePageBackgroundAnimator(View view) {
        this.view = view;
    }

    public void start() {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }
}
