package org.soldalio.newbible.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;

import androidx.core.content.ContextCompat;

public class SpannedUtil {

    public static SpannableString fromHtml(String html) {
        return new SpannableString(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * The verse number as HTML in the given colour, to be put before the verse text.
     */
    public static String prepareTextPositionText(int position, Context context, int colorRes) {
        int color = ContextCompat.getColor(context, colorRes) & 0xFFFFFF;
        return String.format("<font color=\"#%06X\">%d</font>", color, position);
    }
}
