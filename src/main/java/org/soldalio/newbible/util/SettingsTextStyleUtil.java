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
        Settings settings = Settings.getInstance();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getTextSize());
        textView.setTypeface(Typeface.create(settings.getFontFamily(), Typeface.NORMAL));
        prepareSettingsTextColor(textView);
    }

    public static void prepareSettingsTextColor(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(),
            Settings.getInstance().isDayMode() ? R.color.text_main : R.color.text_main_n));
    }
}
