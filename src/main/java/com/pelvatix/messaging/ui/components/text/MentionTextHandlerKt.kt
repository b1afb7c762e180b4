/*
 * Helpers for mention edit tracking: where two strings first differ, and how wide a range is.
 */
package com.pelvatix.messaging.ui.components.text

import kotlin.math.min

internal fun String.indexOfDifference(otherString: String): Int {
    if (this.contentEquals(otherString)) {
        return -1
    } else {
        var i: Int
        i = 0
        while (i < min(this.length, otherString.length)) {
            if (this[i] != otherString[i]) {
                return i
            }
            ++i
        }

        // When one string is a prefix of the other, "ab" versus "abc" yields 2.
        return if (this.length != otherString.length) min(
            this.length,
            otherString.length
        ) else -1
    }
}

internal fun IntRange.length(): Int {
    return endInclusive - start
}
