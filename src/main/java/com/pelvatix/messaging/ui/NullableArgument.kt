/*
 * Argument builder block that marks a navigation argument as nullable, allowing a null value.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavArgumentBuilder

internal object NullableArgument : (NavArgumentBuilder) -> Unit {
    override fun invoke(navArgumentBuilder: NavArgumentBuilder) {
        navArgumentBuilder.nullable = true
    }
}
