/*
 * Drives a bottom panel with copy and share icons: taps are forwarded to a listener, and the panel
 * slides in and out through show and hide animations. Visibility is changed only inside the
 * animation callbacks, which set VISIBLE for show and GONE for hide. showPanel and hidePanel check
 * visibility first, so repeated calls do not restart an animation.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.animation.BottomPanelAnimHide;
import org.soldalio.newbible.view.animation.BottomPanelAnimShow;

public class BottomBookPanelHolder {
    private View panel;
    private BottomPanelAnimShow bottomPanelAnimShow;
    private BottomPanelAnimHide bottomPanelAnimHide;
    private BottomPanelListener panelListener;

    /**
     * Assigned by the generated binding during ButterKnife.bind in the constructor.
     */
    ImageView copyView;
    ImageView shareView;

    public interface BottomPanelListener {
        void onCopyClick();
        void onShareClick();
    }

    public BottomBookPanelHolder(View panel, BottomPanelListener panelListener) {
        this.panel = panel;
        this.panelListener = panelListener;
        ButterKnife.bind(this, panel);
        initActions();
        initAnimations();
    }

    private void initActions() {
        copyView.setOnClickListener(v -> onCopyClick());
        shareView.setOnClickListener(v -> onShareClick());
    }

    private void onCopyClick() {
        // Without a listener, taps are ignored.
        if(panelListener == null) return;
        panelListener.onCopyClick();
    }

    private void onShareClick() {
        if(panelListener == null) return;
        panelListener.onShareClick();
    }

    private void initAnimations() {
        bottomPanelAnimShow = new BottomPanelAnimShow(panel.getContext(), () -> {
            panel.setVisibility(View.VISIBLE);
        });

        bottomPanelAnimHide = new BottomPanelAnimHide(panel.getContext(), () -> {
            panel.setVisibility(View.GONE);
        });
    }

    public void showPanel() {
        // The panel becomes visible only through the show callback, so while a show animation
        // runs, isShow alone may not block a second start.
        if(bottomPanelAnimShow.isStartAnimation()) return;
        if(isShow()) return;
        // Cancels any running animation, such as a hide still in progress, before starting the
        // show.
        panel.clearAnimation();
        panel.startAnimation(bottomPanelAnimShow.getAnimation());
        // The icons are re-tinted on every show, so they follow the current color mode.
        ColorUtil.getInstance().prepareIconMode(copyView);
        ColorUtil.getInstance().prepareIconMode(shareView);
    }

    public void hidePanel() {
        if(panel.getVisibility() != View.VISIBLE) return;
        panel.clearAnimation();
        panel.startAnimation(bottomPanelAnimHide.getAnimation());
    }

    public boolean isShow() {
        return panel.getVisibility() == View.VISIBLE;
    }

}
