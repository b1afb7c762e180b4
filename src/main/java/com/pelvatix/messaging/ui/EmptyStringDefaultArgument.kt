/*
 * Sets a navigation argument's default to an empty string and leaves its type unchanged.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavArgumentBuilder

internal class EmptyStringDefaultArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.defaultValue = ""
    }
}
