/*
 * No-op String callback singleton; its text argument is discarded.
 */
package com.pelvatix.messaging.ui.components.composer.v2

internal object KeyboardSelectorRowSecondTextCallback : (String) -> Unit {
    override fun invoke(text: String) {}
}
