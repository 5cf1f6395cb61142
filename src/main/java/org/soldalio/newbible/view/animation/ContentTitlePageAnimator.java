package org.soldalio.newbible.view.animation;

import android.view.View;

/**
 * Draws attention to the pager's title, which opens the contents.
 */
public class ContentTitlePageAnimator {

    private final View view;

    public ContentTitlePageAnimator(View view) {
        this.view = view;
    }

    public void start() {
        throw new UnsupportedOperationException("TODO(skeleton)");
    }
}
