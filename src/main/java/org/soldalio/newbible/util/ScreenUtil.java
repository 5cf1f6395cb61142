/*
 * Screen-size and soft-keyboard helpers. The size check and dimension lookup read resources
 * through the application context, and the keyboard methods use the input method service of the
 * given view's context. isTablet is reached through the shared instance, while the other methods
 * are static.
 */
package org.soldalio.newbible.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.soldalio.newbible.BaseApplication;

public class ScreenUtil {

    private static final ScreenUtil instance = new ScreenUtil();

    public static ScreenUtil getInstance() {
        return instance;
    }

    public boolean isTablet() {
        // The mask keeps only the screen-size bits, and the >= comparison counts both large and
        // extra-large layouts as tablets.
        return (BaseApplication.getContext().getResources().getConfiguration().screenLayout
            & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getDimenPixelSize(int dimenRes) {
        return BaseApplication.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    public static void hideKeyboard(Activity activity) {
        // Without a focused view there is no window token to hide the keyboard from, so the call
        // returns without doing anything.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        hideKeyboard(activity.getCurrentFocus());
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager =
            (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        // The view takes focus first because the input method shows the keyboard for the focused
        // view.
        view.requestFocus();
        InputMethodManager manager =
            (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
