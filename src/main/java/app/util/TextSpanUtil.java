/*
 * Sets a TextView's text to prefix, value and suffix joined, styling only the value; the public
 * methods just pick which parts are empty and turn int values into strings before calling the
 * shared private setter.
 */
package app.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/** prefix + value + suffix, where only the value takes the colour and the size (sp). */
public class TextSpanUtil {
    public static void setSpannedText(TextView view, String prefix, String suffix, int value, String color, int sizeSp) {
        setText(view, prefix, String.valueOf(value), suffix, color, sizeSp);
    }

    public static void setPrefixedText(TextView view, String prefix, String value, String color, int sizeSp) {
        setText(view, prefix, value, "", color, sizeSp);
    }

    public static void setColoredText(TextView view, String suffix, int value, String color, int sizeSp) {
        setText(view, "", String.valueOf(value), suffix, color, sizeSp);
    }

    private static void setText(TextView view, String prefix, String value, String suffix, String color, int sizeSp) {
        if (view == null) return;
        SpannableString text = new SpannableString(prefix + value + suffix);
        // The span covers just the value: with prefix "Earn " and value "50" it runs from 5 to 7,
        // end exclusive.
        int start = prefix.length();
        int end = start + value.length();
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse; a
        // null prefix or value throws at length().
        text.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes AbsoluteSizeSpan read sizeSp as dp, so the user's font scale is not
        // applied.
        text.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
    }
}
