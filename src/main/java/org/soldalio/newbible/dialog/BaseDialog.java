/*
 * Gives an AlertDialog the app's current background colour from ColorUtil.
 */
package org.soldalio.newbible.dialog;

import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.app.AlertDialog;

import org.soldalio.newbible.util.ColorUtil;

/**
 * Day and night look of the app's dialogs.
 */
public class BaseDialog {

    public static void prepareBgColor(AlertDialog dialog) {
        // getWindow() can return null, and with no window nothing is changed.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ColorUtil.getBackgroundColor()));
        }
    }
}
