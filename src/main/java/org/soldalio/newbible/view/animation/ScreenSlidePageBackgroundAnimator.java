/*
 * Fades a view's background from the page_flash colour to transparent over 1.5 seconds, then
 * restores the background the view had before.
 */
package org.soldalio.newbible.view.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import expositors.study.bible.commentary.R;

/**
 * Flashes the background of the paragraph scrolled to and fades it back.
 */
public class ScreenSlidePageBackgroundAnimator {

    private final View view;

    public ScreenSlidePageBackgroundAnimator(View view) {
        this.view = view;
    }

    public void start() {
        // The page may hold no view at the position scrolled to.
        if (view == null) {
            return;
        }
        // Kept before the updates replace it with plain colours, so the end listener can put back
        // the original drawable, or null if there was none.
        Drawable background = view.getBackground();
        // ofArgb blends each colour channel, so the flash fades out smoothly.
        ValueAnimator animator = ValueAnimator.ofArgb(ContextCompat.getColor(view.getContext(), R.color.page_flash), Color.TRANSPARENT);
        animator.setDuration(1500);
        animator.addUpdateListener(a -> view.setBackgroundColor((int) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setBackground(background);
            }
        });
        animator.start();
    }
}
