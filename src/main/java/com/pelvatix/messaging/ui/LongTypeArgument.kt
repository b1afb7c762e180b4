/*
 * Configures a navigation argument builder by setting its type to NavType.LongType; it holds no
 * state, so one object can serve every route.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object LongTypeArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgumentBuilder: NavArgumentBuilder) {
        with(navArgumentBuilder) {
            type = NavType.LongType
        }
    }
}
