/*
 * No-op Boolean callback singleton; the flag passed in is ignored.
 */
package com.pelvatix.messaging.ui.components.composer.v2

internal object MessageComposerBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
