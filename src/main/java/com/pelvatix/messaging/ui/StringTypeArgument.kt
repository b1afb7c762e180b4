/*
 * Declares a navigation argument's type as String without setting any default value.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal class StringTypeArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
    }
}
