/*
 * An argument builder block that lets a navigation argument take a null value.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavArgumentBuilder

val nullableNavArgument: NavArgumentBuilder.() -> Unit = {
    nullable = true
}
