/*
 * Builds one styled string from two or three pieces, and the shared append helper gives each piece
 * its own colour and absolute text size.
 */
package com.garvotia.user.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 多段不同颜色、字号的文字（字号单位 px）
 */
public class TextUtils {

    //注意参数顺序：文字、字号、颜色
    public static SpannableStringBuilder setTwoColors(String one, int oneSize, int oneColor,
                                                      String two, int twoSize, int twoColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // append takes colour before size, so setTwoColors swaps the order of its own size and
        // colour arguments when it calls append.
        append(builder, one, oneColor, oneSize);
        append(builder, two, twoColor, twoSize);
        return builder;
    }

    //注意参数顺序：文字、颜色、字号
    public static SpannableStringBuilder setThreeColorsAndSizes(String one, int oneColor, int oneSize,
                                                                String two, int twoColor, int twoSize,
                                                                String three, int threeColor, int threeSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        append(builder, one, oneColor, oneSize);
        append(builder, two, twoColor, twoSize);
        append(builder, three, threeColor, threeSize);
        return builder;
    }

    private static void append(SpannableStringBuilder builder, String text, int color, int size) {
        // A null piece becomes empty, which adds zero-length spans and leaves the other pieces
        // unaffected.
        if (text == null) {
            text = "";
        }
        // The spans cover only this piece: for "¥" followed by "99", the ranges are [0,1) and
        // [1,3). EXCLUSIVE_EXCLUSIVE leaves text inserted later at either edge unstyled.
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
