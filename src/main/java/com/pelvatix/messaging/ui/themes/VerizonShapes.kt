/*
 * Groups the corner shapes of the messaging screens into one value: circles for avatars, and
 * rounded corners from 4 to 16dp elsewhere. Because it is a data class, a theme can copy it and
 * override single shapes.
 */
package com.pelvatix.messaging.ui.themes

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Shapes of the messaging screens, read through [VZMClassicTheme.shapes]. */
data class VerizonShapes(
    val avatar: Shape = CircleShape,
    val cardShape: Shape = RoundedCornerShape(8.dp),
    val chatBubbleShape: Shape = RoundedCornerShape(16.dp),
    val bottomSheet: Shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
    val tabShape: Shape = RoundedCornerShape(16.dp),
    val alertMsgShape: Shape = RoundedCornerShape(4.dp),
) {
    companion object {
        /**
         * Returns a new instance with every default, the same as calling the constructor with no
         * arguments.
         */
        fun defaultShapes() = VerizonShapes()
    }
}
