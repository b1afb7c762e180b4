/*
 * Argument configurator that declares a navigation argument as a string type that may be null.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

class NullableStringArgument: (NavArgumentBuilder) -> Unit{
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        builder.nullable = true
    }

}
