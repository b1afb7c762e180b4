/*
 * Shared no-op Boolean callback; any value passed in is ignored.
 */
package com.pelvatix.messaging.ui.components.composer.v2

internal object ComposerContentBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
