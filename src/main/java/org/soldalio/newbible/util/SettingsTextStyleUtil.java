/*
 * Styles a TextView from the current Settings, reading them again on every call. A view therefore
 * picks up a changed size or font only when one of these methods runs on it again. The
 * single-argument forms take day or night from Settings.isDayMode.
 */
package org.soldalio.newbible.util;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import expositors.study.bible.commentary.R;

/**
 * Applies the reader's text settings: size, font and the day or night text colour.
 */
public class SettingsTextStyleUtil {

    public static void prepareSettingsText(TextView textView) {
        prepareSettingsText(textView, Settings.getInstance().isDayMode());
    }

    /**
     * As prepareSettingsText, in day (true) or night colours.
     */
    public static void prepareSettingsText(TextView textView, boolean day) {
        Settings settings = Settings.getInstance();
        // Sizing in sp lets the stored size scale with the system font-scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getTextSize());
        textView.setTypeface(Typeface.create(settings.getFontFamily(), Typeface.NORMAL));
        prepareSettingsTextColor(textView, day);
    }

    public static void prepareSettingsTextColor(TextView textView) {
        prepareSettingsTextColor(textView, Settings.getInstance().isDayMode());
    }

    private static void prepareSettingsTextColor(TextView textView, boolean day) {
        // The colour is resolved through the view's own context, so it follows that context's
        // resources.
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), day ? R.color.text_main : R.color.text_main_n));
    }
}
