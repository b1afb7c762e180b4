/*
 * Sets a navigation argument's type to NavType.LongType, the same effect as LongTypeArgument.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object LongTypeArgumentAlt : (NavArgumentBuilder) -> Unit {
    override fun invoke(argument: NavArgumentBuilder) {
        argument.type = NavType.LongType
    }
}
