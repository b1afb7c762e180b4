/*
 * Shared no-op String callback; any text passed in is ignored.
 */
package com.pelvatix.messaging.ui.components.composer.v2

internal object ComposerContentTextCallback : (String) -> Unit {
    override fun invoke(text: String) {}
}
