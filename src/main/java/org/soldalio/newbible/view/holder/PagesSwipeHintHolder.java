/*
 * Shows a swipe hint overlay that hides when its background or close view is tapped, or eight
 * seconds after show. Every hide notifies the listener. The tap hint part of the overlay is hidden
 * at construction, so only the swipe hint appears.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;

import expositors.study.bible.commentary.R;

public class PagesSwipeHintHolder {

    public interface HideHintListener {
        void onHide();
    }

    private View viewParent;
    private HideHintListener hideHintListener;

    public PagesSwipeHintHolder(View view, HideHintListener hideHintListener) {
        this.viewParent = view;
        this.hideHintListener = hideHintListener;
        // One listener serves both tappable views, so both act exactly like hide.
        View.OnClickListener clickListener = v -> hide();
        viewParent.findViewById(R.id.bgContainer).setOnClickListener(clickListener);
        viewParent.findViewById(R.id.closeView).setOnClickListener(clickListener);
        viewParent.findViewById(R.id.tapHintContainer).setVisibility(View.GONE);
    }

    public void show() {
        // Does nothing if no view was given.
        if (viewParent == null) return;
        viewParent.setVisibility(View.VISIBLE);
        // Hide automatically after a delay
        viewParent.postDelayed(this::hide, 8000);
    }

    /**
     * The listener runs on every call, including the delayed call queued by show even when a tap
     * already hid the view.
     */
    public void hide() {
        if (viewParent == null) return;
        viewParent.setVisibility(View.GONE);
        if (hideHintListener != null) {
            hideHintListener.onHide();
        }
    }

}
