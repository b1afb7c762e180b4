/*
 * Singleton zero-argument callback with an empty body, so invoking it does nothing.
 */
package com.pelvatix.messaging.ui.messages.header

internal object AppBarTitleClick1 : () -> Unit {
    override fun invoke() {}
}
