/*
 * Puts an UnderlineSpan on a SpannableString for each BookSpan whose action type is UNDERLINE.
 * Ranges are clamped to the string's bounds. Each setSpan failure is logged on its own, so the
 * other spans are still applied; any other exception ends the loop and is logged.
 */
package org.soldalio.newbible.view.builder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;

import com.annimon.stream.Stream;

import java.util.List;

import org.soldalio.newbible.dao.model.BookSpan;
import org.soldalio.newbible.model.ActionType;

public class UnderlineUtil {

    public static void updateUnderlineBookSpanList(SpannableString spannableString, List<BookSpan> bookSpanList){
        try {
            for (BookSpan bookSpan : Stream.of(bookSpanList).filter(pr -> pr.getActionType() == ActionType.UNDERLINE).toList()) {
                updateUnderlineSpan(spannableString, bookSpan.getStart_position(), bookSpan.getEnd_position(), 0);
            }
        }catch (Exception e){
            Log.e(e.getMessage(), e.getMessage(), e);
        }
    }


    /**
     * offset shifts both ends, and the only caller passes 0. Clamping fixes a start below 0 and an
     * end past the length. A start after the end, or past the length, is left to setSpan, which
     * throws; that exception is logged below.
     */
    private static void updateUnderlineSpan(SpannableString spannableString, int start, int end, int offset) {
        int leftPosition = start+offset;
        int rightPosition = end+offset;
        if(leftPosition < 0){
            leftPosition = 0;
        }
        if(rightPosition > spannableString.length()){
            rightPosition = spannableString.length();
        }
        try {
            spannableString.setSpan(new UnderlineSpan(), leftPosition, rightPosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }

    }

}
