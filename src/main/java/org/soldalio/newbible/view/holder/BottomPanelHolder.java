/*
 * Bottom panel for reading a chapter: it copies or shares the selected texts of the chapter, opens
 * settings, and styles a floating complete button. The listener supplies the selected texts and
 * receives the complete and settings taps. updateCompleteButtonState sets the button's tint, icon
 * alpha, clickability and elevation from a count of selected elements, unless setRead(true)
 * switched it to the fixed read state. clearListeners and clearAnimations detach the click
 * handlers and release the two animation objects.
 */
package org.soldalio.newbible.view.holder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import expositors.study.bible.commentary.R;

import java.util.List;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.ShareTextUtil;
import org.soldalio.newbible.view.animation.BottomPanelAnimHide;
import org.soldalio.newbible.view.animation.BottomPanelAnimShow;

public class BottomPanelHolder {
    private View panel;
    private BottomPanelAnimShow bottomPanelAnimShow;
    private BottomPanelAnimHide bottomPanelAnimHide;
    private BottomPanelListener panelListener;

    /**
     * Passed in by the caller rather than bound by ButterKnife, since it lives outside the panel
     * view.
     */
    private FloatingActionButton completeButton;
    ImageView copyView;
    ImageView shareView;
    RelativeLayout soundPlayView;
    RelativeLayout soundRepeatView;
    ImageView settingsView;

    /**
     * When true, updateCompleteButtonState ignores the counts and applies the read styling.
     */
    private boolean read;
    private Chapter chapter;
    /**
     * Loaded once on first use; willBeWhite is a new drawable built from its constant state, and
     * it is the one that gets tinted and shown.
     */
    private Drawable myFabSrc;
    private Drawable willBeWhite;

    public interface BottomPanelListener {
        void onCompleteReadClick();
        void onOpenSettingsClick();
        List<Text> getSelectedList();
    }

    public BottomPanelHolder(View panel, FloatingActionButton fab, BottomPanelListener panelListener, Chapter chapter) {
        this.chapter = chapter;
        this.panel = panel;
        this.completeButton = fab;
        this.panelListener = panelListener;
        ButterKnife.bind(this, panel);
        initActions();
        initAnimations();
    }

    public void setPanelListener(BottomPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    private void initActions() {
        copyView.setOnClickListener(v -> copyShare(true));
        shareView.setOnClickListener(v -> copyShare(false));
        completeButton.setOnClickListener(v -> onCompleteReadClick());
        settingsView.setOnClickListener(v -> {
            if(panelListener == null) return;
            panelListener.onOpenSettingsClick();
        });
    }

    /**
     * copy true puts the text on the clipboard; false shares it with the app name in front.
     * Nothing happens without a listener, a chapter, or a non-empty selection.
     */
    private void copyShare(boolean copy) {
        if(panelListener == null) return;
        if(chapter == null) return;
        final List<Text> selectedList = panelListener.getSelectedList();
        if(selectedList == null || selectedList.isEmpty()) return;
        String text = ShareTextUtil.prepareText(selectedList, chapter.getId(), chapter.getNum(), true);
        if(copy) {
            ShareTextUtil.copyText(panel.getContext(), text);
        } else {
            // For example, the shared text reads "<app name>. " followed by the prepared text.
            text = panel.getContext().getString(R.string.app_name) + ". " + text;
            ShareTextUtil.shareText(panel.getContext(), text);
        }
    }

    private void initAnimations() {
        this.bottomPanelAnimShow = new BottomPanelAnimShow(panel.getContext(), () -> panel.setVisibility(View.VISIBLE));
        this.bottomPanelAnimHide = new BottomPanelAnimHide(panel.getContext(), () -> panel.setVisibility(View.GONE));
    }

    public void clearAnimations() {
        bottomPanelAnimShow.clear();
        bottomPanelAnimHide.clear();
        bottomPanelAnimShow = null;
        bottomPanelAnimHide = null;
    }

    public void clearListeners() {
        copyView.setOnClickListener(null);
        shareView.setOnClickListener(null);
        completeButton.setOnClickListener(null);
        settingsView.setOnClickListener(null);
    }

    public void showPanel() {
        // Cancels any running animation, such as a hide in progress, before the icons and audio
        // controls are refreshed.
        panel.clearAnimation();
        ColorUtil.getInstance().prepareIconMode(copyView);
        ColorUtil.getInstance().prepareIconMode(shareView);
        ColorUtil.getInstance().prepareIconMode(soundPlayView);
        ColorUtil.getInstance().prepareIconMode(soundRepeatView);
        ColorUtil.getInstance().prepareIconMode(settingsView);

        // The audio controls are shown or hidden on every call from the current setting, even when
        // the panel is already visible.
        if(Settings.getInstance().isSettingsHideAudio()) {
            soundPlayView.setVisibility(View.GONE);
            soundRepeatView.setVisibility(View.GONE);
        } else {
            soundPlayView.setVisibility(View.VISIBLE);
            soundRepeatView.setVisibility(View.VISIBLE);
        }

        // If the panel is already visible, only the refresh above happens and no animation starts.
        if(panel.getVisibility() == View.VISIBLE) return;
        panel.startAnimation(bottomPanelAnimShow.getAnimation());
    }

    public void hidePanelWithoutAnimation() {
        // Sets GONE directly and skips the hide animation and its callback.
        panel.setVisibility(View.GONE);
    }

    public void hidePanel() {
        panel.clearAnimation();
        if(panel.getVisibility() != View.VISIBLE) return;
        panel.startAnimation(bottomPanelAnimHide.getAnimation());
    }

    public boolean isShow() {
        return panel.getVisibility() == View.VISIBLE;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * In percent mode, alpha is selectedElements / total scaled to 0..255; for example, 4 of 10
     * gives (int)(0.4*255) = 102, which is applied to both the tint and the icon. Otherwise alpha
     * is fixed at 125.
     */
    public void updateCompleteButtonState(int total, int selectedElements, boolean percentMode) {
        if(read) {
            setReadState();
            return;
        }
        completeButton.setVisibility(View.VISIBLE);

        setCompatElevation(getElevation());

        // With no elements, the button gets a transparent tint and returns early, so its
        // clickability and icon keep their previous state.
        if(total < 1) {
            completeButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(completeButton.getContext(), android.R.color.transparent)));
            return;
        }
        completeButton.setClickable(true);
        int finalColor;
        int alpha;
        if(percentMode) {
            alpha = (int)(((double)selectedElements / (double)total)*255);
        } else {
            alpha = 125;
        }
        // Values outside 0..255, for example 12 of 10 giving 306, produce a plain white tint
        // instead of the unchecked color.
        if(alpha < 0 || alpha > 255) {
            finalColor = Color.WHITE;
        } else {
            int uncheck = ContextCompat.getColor(completeButton.getContext(), R.color.page_done_button_uncheck);
            finalColor = ColorUtils.setAlphaComponent(uncheck, alpha);
        }
        // Zero selected elements make the button unclickable.
        if(alpha == 0) completeButton.setClickable(false);

        setCompatElevation(getElevation());
        completeButton.setBackgroundTintList(ColorStateList.valueOf(finalColor));
        setFABIconAlpha(alpha);
        // Faint states drop the shadow; for example, 1 of 10 gives 25, which is below 30.
        if(alpha < 30) {
            try {
                completeButton.setCompatElevation(0f);
            } catch (Exception e) {
                Log.e(e.getMessage(), e.getMessage(), e);
            }
        }
    }

    private void setFABIconAlpha(int alpha) {
        try {
            // The icon drawables are created lazily on the first call.
            if (myFabSrc == null || willBeWhite == null) {
                initFABIcon();
            }
            int white = ColorUtils.setAlphaComponent(ContextCompat.getColor(completeButton.getContext(), R.color.white), alpha);
            // MULTIPLY with white at the given alpha keeps the icon's color and scales its opacity
            // by alpha/255; mutate keeps the filter off other drawables that share the same state.
            willBeWhite.mutate().setColorFilter(white, PorterDuff.Mode.MULTIPLY);
            completeButton.setImageDrawable(willBeWhite);
        } catch (Exception ignored) { }
    }

    private void initFABIcon() {
        myFabSrc = completeButton.getContext().getResources().getDrawable(R.drawable.ic_done_white_24dp);
        willBeWhite = myFabSrc.getConstantState().newDrawable();
    }

    private void setCompatElevation(float elevation) {
        // Above N_MR1 the platform View elevation is used; on older versions the floating button's
        // compat elevation is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            completeButton.setElevation(elevation);
        } else {
            try {
                completeButton.setCompatElevation(elevation);
            } catch (Exception e) {
                Log.e(e.getMessage(), e.getMessage(), e);
            }
        }
    }

    private int getElevation() {
        int elevation;
        // Below Lollipop the elevation is indent_small; from Lollipop on it is 0.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            elevation = completeButton.getContext().getResources().getDimensionPixelSize(R.dimen.indent_small);
        } else {
            elevation = 0;
        }
        return elevation;
    }

    private void setReadState() {
        // The read state always uses indent_small elevation, the primary color, a clickable button
        // and a fully opaque icon, whatever the counts.
        int elevation = completeButton.getContext().getResources().getDimensionPixelSize(R.dimen.indent_small);
        setCompatElevation(elevation);

        completeButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(completeButton.getContext(), R.color.colorPrimary)));
        completeButton.setClickable(true);
        setFABIconAlpha(255);
    }

    public boolean isRead() {
        return read;
    }

    private void onCompleteReadClick() {
        if(panelListener == null) return;
        panelListener.onCompleteReadClick();
    }
}
