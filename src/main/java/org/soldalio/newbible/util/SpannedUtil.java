package org.soldalio.newbible.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.core.content.ContextCompat;

public class SpannedUtil {

    /**
     * The text of the HTML without the line breaks that a closing paragraph leaves at its end.
     */
    public static SpannableString fromHtml(String html) {
        Spanned spanned = Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
        int end = spanned.length();
        while (end > 0 && spanned.charAt(end - 1) == '\n') {
            end--;
        }
        return new SpannableString(spanned.subSequence(0, end));
    }

    /**
     * The verse number as HTML in the given colour, to be put before the verse text.
     */
    public static String prepareTextPositionText(int position, Context context, int colorRes) {
        int color = ContextCompat.getColor(context, colorRes) & 0xFFFFFF;
        return String.format("<font color=\"#%06X\">%d</font>", color, position);
    }
}
