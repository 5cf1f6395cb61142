/*
 * Loads the panel-show animation from R.anim.bottom_panel_show, passes its start event to an
 * optional AnimShowListener and tracks whether it is running. The flag is set on start and reset
 * on end, so isStartAnimation reports a show in progress. clear detaches the callback and drops
 * the Animation.
 */
package org.soldalio.newbible.view.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import expositors.study.bible.commentary.R;

public class BottomPanelAnimShow {

    private Animation mPanelAnimShow;

    /**
     * True between the start and end callbacks. clear does not reset it, so after clear it keeps
     * its last value, since no callbacks arrive any more.
     */
    private boolean startAnimation = false;

    public BottomPanelAnimShow(Context context, AnimShowListener listener) {
        initAnimation(context, listener);
    }

    private void initAnimation(Context context, AnimShowListener listener){
        mPanelAnimShow = AnimationUtils.loadAnimation(context, R.anim.bottom_panel_show);
        mPanelAnimShow.setAnimationListener( new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The flag is set before the listener is told, so the listener already sees
                // isStartAnimation as true.
                startAnimation = true;
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
    }

    public void clear(){
        if(mPanelAnimShow != null){
            mPanelAnimShow.setAnimationListener(null);
        }
        mPanelAnimShow = null;
    }

    public boolean isStartAnimation() {
        return startAnimation;
    }

    public Animation getAnimation() { return mPanelAnimShow; }

    @FunctionalInterface
    public interface AnimShowListener {
        void onAnimationStart();
    }

}
