/*
 * Line-bound helpers for a text Layout that remove added line spacing and the layout's top or
 * bottom padding, giving the tight vertical extent of a line's text.
 */
package com.pelrarex.Base.presentationlogic.util.extensions

import android.text.Layout

fun Layout.getLineBottomWithoutPadding(line: Int): Int {
    val bottom = getLineBottomWithoutSpacing(line)
    return if (line == lineCount - 1) bottom - bottomPadding
    else bottom
}

fun Layout.getLineBottomWithoutSpacing(line: Int): Int {
    var bottom = getLineBottom(line)
    val lastLine = line == lineCount - 1
    val spacingAdd = spacingAdd
    val spacingMultiplier = spacingMultiplier
    if (spacingAdd != 0f || spacingMultiplier != 1f) {
        // Only lines before the last lose spacing; the bottom of the last line is used as is.
        if (!lastLine) {
            var spacingToRemove = spacingAdd
            if (spacingMultiplier != 1f) {
                val lineHeight = getLineHeight(line)
                // Example: with a line height of 30, a multiplier of 1.5 and an add of 0, the
                // removal is 30 - 30/1.5 = 10 px.
                spacingToRemove = lineHeight - (lineHeight - spacingToRemove) / spacingMultiplier
            }
            bottom = (bottom - spacingToRemove).toInt()
        }
    }
    return bottom
}

fun Layout.getLineHeight(line: Int): Int {
    // line + 1 may be at most lineCount, because getLineTop(lineCount) gives the bottom of the
    // last line.
    return getLineTop(line + 1) - getLineTop(line)
}

fun Layout.getLineTopWithoutPadding(line: Int): Int {
    val top = getLineTop(line)
    return if (line == 0) top - topPadding
    else top
}
