package com.sydenia.lib.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class StringUtils {
    /**
     * Names longer than this are cut for display by abbreviate.
     */
    private static final int ABBREVIATE_MAX_LENGTH = 4;
    private static final String ELLIPSIS = "…";

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * With trim set, a string of only whitespace also counts as empty.
     */
    public static boolean isEmpty(CharSequence str, boolean trim) {
        if (str == null) {
            return true;
        }
        // String.trim only drops characters up to U+0020, so a no-break space still makes the
        // string non-empty.
        return trim ? str.toString().trim().length() == 0 : str.length() == 0;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * A null value is stored as "", and surrounding whitespace is dropped.
     */
    public static String sanitize(String str) {
        return nullToEmpty(str).trim();
    }

    /**
     * A located name ready to compare with stored names: trimmed, and "" for null.
     */
    public static String format(String city) {
        return city == null ? "" : city.trim();
    }

    /**
     * Keeps a name short enough for a narrow label: a name over 4 characters keeps its first 3
     * and gets an ellipsis.
     */
    public static String abbreviate(String str) {
        if (str == null) {
            return "";
        }
        if (str.length() <= ABBREVIATE_MAX_LENGTH) {
            return str;
        }
        // Example: "abcdef" gives "abc…", three characters plus the ellipsis, which is exactly the
        // maximum of 4.
        return str.substring(0, ABBREVIATE_MAX_LENGTH - 1) + ELLIPSIS;
    }

    /**
     * A null list gives ""; a null item is appended as "null".
     */
    public static String join(List<String> items, String separator) {
        StringBuilder builder = new StringBuilder();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (i > 0) {
                    builder.append(separator);
                }
                builder.append(items.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * Falls back to the platform charset when the named one is not supported.
     */
    public static byte[] getBytes(String str, String charsetName) {
        // A null string gives null rather than an empty array.
        if (str == null) {
            return null;
        }
        try {
            return str.getBytes(charsetName);
        } catch (UnsupportedEncodingException e) {
            // The platform charset can differ between devices, so the bytes may differ for the
            // same text.
            return str.getBytes();
        }
    }

    /**
     * The whole text in the color of the resource colorResId.
     */
    public static CharSequence colorText(Context context, String text, int colorResId) {
        SpannableString span = new SpannableString(nullToEmpty(text));
        // The span always runs from 0 to the length, so null text gives an empty, colored string.
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorResId)), 0,
                span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Like highlight, with the colors given as color resource ids.
     */
    public static CharSequence colorize(String text, Context context, int[] colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            // Colors keep the order of the ids, so the n-th bracketed part gets the n-th resource.
            colors[i] = context.getResources().getColor(colorResIds[i]);
        }
        return highlight(text, colors);
    }

    /**
     * Each part of the text written between [ and ] is shown without the brackets, in the next
     * color of colors (the colors repeat when there are more parts than colors). Example:
     * "[Tom: ]hello" gives "Tom: hello" with "Tom: " colored. An unclosed [ is kept as text.
     */
    public static CharSequence highlight(String text, int[] colors) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (text == null) {
            return builder;
        }
        int part = 0;
        int index = 0;
        while (index < text.length()) {
            int open = text.indexOf('[', index);
            // The ] is only looked for after the [, so "a]b[c]" colors "c" alone. Brackets don't
            // nest: "[a[b]c]" colors "a[b" and keeps "c]" as plain text.
            int close = open < 0 ? -1 : text.indexOf(']', open + 1);
            if (open < 0 || close < 0) {
                builder.append(text.substring(index));
                break;
            }
            builder.append(text.substring(index, open));
            int start = builder.length();
            builder.append(text.substring(open + 1, close));
            // An empty "[]" adds no span but still uses up a color, since part is counted either
            // way.
            if (colors != null && colors.length > 0 && builder.length() > start) {
                builder.setSpan(new ForegroundColorSpan(colors[part % colors.length]), start,
                        builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            part++;
            index = close + 1;
        }
        return builder;
    }
}
