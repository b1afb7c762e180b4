/*
 * Configures a navigation argument as a Long that falls back to 0 when the route leaves it out.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal class MessageIdArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.apply {
            type = NavType.LongType
            defaultValue = 0
        }
    }
}
