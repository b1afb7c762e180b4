/*
 * Holds a tab's left offset and width in Dp, with equality over both values and a derived right
 * edge.
 */
package com.ralnoren.ucaas.common.presentationlogic.utility

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

/**
 * Contains the offset and size of a tab.
 */
@Immutable
class TabPosition (val left:Dp,val width:Dp) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (!(other is TabPosition)) return false
        if (left != other.left) return false
        if (width != other.width) return false
        return true
    }
    /**
     * This is computed on each read, so left 16.dp and width 80.dp give 96.dp.
     */
    val right: Dp get() = left + width

    /**
     * The hash uses the same two values that equals compares, so equal positions hash alike.
     */
    override fun hashCode(): Int {
        var result = left.hashCode()
        result = 31 * result + width.hashCode()
        return result
    }

    override fun toString(): String {
        return "TabPosition(left=$left, right=$right, width=$width)"
    }
}
