/*
 * Picks colours and resources from Settings' day mode on every call, so a mode change shows on the
 * next call without any cached state. Icons are tinted by walking a view tree down to its
 * ImageViews, and prepareToolbar also tints the title and the navigation icon. ActionColor maps
 * stored marker codes to colours resolved against the application context.
 */
package org.soldalio.newbible.util;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;

import expositors.study.bible.commentary.R;

import org.soldalio.newbible.BaseApplication;

/**
 * Day and night colours of icons, texts, toolbars and backgrounds, and the marker colours.
 */
public class ColorUtil {

    private static final ColorUtil instance = new ColorUtil();

    public static ColorUtil getInstance() {
        return instance;
    }

    /**
     * The marker colours of the action panel, stored by code.
     */
    public enum ActionColor {
        /**
         * fromCode searches these codes in order, so each code must stay unique; codes 1 to 8 are
         * in use.
         */
        YELLOW(1, R.color.marker_yellow),
        GREEN(2, R.color.marker_green),
        BLUE(3, R.color.marker_blue),
        PINK(4, R.color.marker_pink),
        ORANGE(5, R.color.marker_orange),
        PURPLE(6, R.color.marker_purple),
        GREY(7, R.color.marker_grey),
        RED(8, R.color.marker_red);

        private final int code;
        private final int colorRes;

        ActionColor(int code, int colorRes) {
            this.code = code;
            this.colorRes = colorRes;
        }

        public int getCode() {
            return code;
        }

        /**
         * The colour is resolved on each call, so it follows the current resources.
         */
        public int getColor() {
            return ContextCompat.getColor(BaseApplication.getContext(), colorRes);
        }

        public static ActionColor fromCode(int code) {
            for (ActionColor color : values()) {
                if (color.code == code) {
                    return color;
                }
            }
            // An unknown code, such as 0 or 9, yields null, which callers must handle.
            return null;
        }
    }

    private static boolean isDayMode() {
        return Settings.getInstance().isDayMode();
    }

    private static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApplication.getContext(), colorRes);
    }

    public static int getBackgroundColor() {
        return getColor(isDayMode() ? R.color.window_background : R.color.window_background_n);
    }

    /**
     * Day mode returns a drawable and night mode a colour resource; setBackgroundResource accepts
     * either.
     */
    public static int getToolBarBackgroundResource() {
        return isDayMode() ? R.drawable.toolbar_background : R.color.toolbar_color_n;
    }

    public static int getDialogThemeResId() {
        return isDayMode() ? R.style.DialogTheme : R.style.DialogThemeNight;
    }

    public static void prepareIconModeColor(View view) {
        int color = getColor(isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);
        // Only ImageViews are tinted; other leaf views, text views included, are left alone, while
        // view groups are searched recursively.
        if (view instanceof ImageView) {
            ImageViewCompat.setImageTintList((ImageView) view, ColorStateList.valueOf(color));
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                prepareIconModeColor(group.getChildAt(i));
            }
        }
    }

    /**
     * Both of these wrappers give instance-style access to the static tinting method.
     */
    public void prepareIconMode(View view) {
        prepareIconModeColor(view);
    }

    public void setIconColorState(ImageView imageView) {
        prepareIconModeColor(imageView);
    }

    public void setTextColor(TextView textView) {
        setTextColor(textView, isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);
    }

    public void setTextColor(TextView textView, int colorRes) {
        textView.setTextColor(getColor(colorRes));
    }

    public void prepareToolbar(Toolbar toolbar) {
        int color = getColor(isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n);
        toolbar.setTitleTextColor(color);
        if (toolbar.getNavigationIcon() != null) {
            // Wrapping and mutating the drawable keeps the tint from spreading to other users of
            // the same drawable.
            DrawableCompat.setTint(DrawableCompat.wrap(toolbar.getNavigationIcon()).mutate(), color);
        }
        // Also tints any ImageView inside the toolbar's view tree.
        prepareIconModeColor(toolbar);
    }
}
