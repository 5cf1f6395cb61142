/*
 * Loads the panel-hide animation from R.anim.bottom_panel_hide and passes only its end event to an
 * optional AnimHideListener. The caller plays the Animation from getAnimation. clear detaches the
 * callback and drops the reference, after which getAnimation returns null.
 */
package org.soldalio.newbible.view.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import expositors.study.bible.commentary.R;

public class BottomPanelAnimHide {

    private Animation mPanelAnimHide;

    public BottomPanelAnimHide(Context context, AnimHideListener listener) {
        initAnimation(context, listener);
    }

    private void initAnimation(Context context, AnimHideListener listener){
        mPanelAnimHide = AnimationUtils.loadAnimation(context, R.anim.bottom_panel_hide);
        // The anonymous listener captures the caller's listener, which may be null; in that case
        // the end event is simply skipped.
        mPanelAnimHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    /**
     * The callback is detached before the reference is dropped, so a hide still running when clear
     * is called no longer reports its end.
     */
    public void clear(){
        if(mPanelAnimHide != null){
            mPanelAnimHide.setAnimationListener(null);
        }
        mPanelAnimHide = null;
    }

    public Animation getAnimation() { return mPanelAnimHide; }

    @FunctionalInterface
    public interface AnimHideListener {
        void onAnimationEnd();
    }

}
