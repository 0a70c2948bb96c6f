/*
 * Fills string resources with format arguments and can colour one span of the result.
 */
package com.valtavik.ordermanage.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class StringFormats {
    public static String format(Context context, int id, Object... args) {
        String str = context.getString(id);
        return String.format(str, args);
    }

    /**
     * start and end index the formatted text, not the template. An end of -1 means the end of the
     * string. For example, "Total: %d" with 5 gives "Total: 5", and start 7 with end -1 colours
     * "5".
     */
    public static SpannableString formatColored(Context context, int id, int colorId, int start, int end, Object... args) {
        String str = format(context, id, args);
        SpannableString ss = new SpannableString(str);
        int color = context.getResources().getColor(colorId);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        if (end == -1) {
            end = ss.length();
        }
        ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
