/*
 * Builds SpannableStrings that recolor or embolden a substring of a given text. Every method wraps
 * the whole original in a new SpannableString, finds each target with indexOf, and spans from that
 * index over the target's length with flags 0. Only the first occurrence of a target is styled.
 * Each target must appear in the original, since a missing one gives a start of -1, which setSpan
 * rejects.
 */
package com.alvalin.baselibrary.utils

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

object TextStyleUtils {
    /**
     * 设置Text内容局部字体颜色 为白色
     */
    fun TextColorToWhite(original: String, node: String): SpannableString {
        val spannable = SpannableString(original)
        // Example: original "Pay 5 now" with node "5" gives indexOf 4, so the span covers
        // characters [4, 5).
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#ffffff")),
            original.indexOf(node),
            original.indexOf(node) + node.length,
            0
        )
        return spannable
    }

    /**
     * 设置Text内容局部字体颜色 为黄色
     */
    fun TextColorToYellow(original: String, node: String): SpannableString {
        val spannable = SpannableString(original)
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#FCB714")),
            original.indexOf(node),
            original.indexOf(node) + node.length,
            0
        )
        return spannable
    }

    /**
     * 设置Text内容局部字体颜色 为黄色
     */
    fun TextColorToYellow2(original: String, node: String, node2: String): SpannableString {
        val spannable = SpannableString(original)
        // Each node is located on its own, so if node2 equals node or lies inside it, the two
        // color spans cover the same characters.
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#FCB714")),
            original.indexOf(node),
            original.indexOf(node) + node.length,
            0
        )
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#FCB714")),
            original.indexOf(node2),
            original.indexOf(node2) + node2.length,
            0
        )
        return spannable
    }

    /**
     * 设置Text内容局部字体加粗和颜色
     */
    fun TextBoldColorToYellow(original: String, color: String, bold: String): SpannableString {
        val spannable = SpannableString(original)

        // The color target and the bold target are separate substrings. They may be the same text,
        // in which case one range gets both the color and the bold span.
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#FCB714")),
            original.indexOf(color),
            original.indexOf(color) + color.length,
            0
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            original.indexOf(bold),
            original.indexOf(bold) + bold.length,
            0
        )
        return spannable
    }

    /**
     * 设置Text内容局部字体加粗
     */
    fun TextChangeBold(original: String, bold: String): SpannableString {
        val spannable = SpannableString(original)
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            original.indexOf(bold),
            original.indexOf(bold) + bold.length,
            0
        )
        return spannable
    }

    /**
     * 设置Text内容局部字体加粗和颜色
     */
    fun TextBoldColorToBlue(original: String, color: String, bold: String): SpannableString {
        val spannable = SpannableString(original)

        // Works the same as TextBoldColorToYellow and differs only in the color value.
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor("#4C76F4")),
            original.indexOf(color),
            original.indexOf(color) + color.length,
            0
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            original.indexOf(bold),
            original.indexOf(bold) + bold.length,
            0
        )
        return spannable
    }
}
