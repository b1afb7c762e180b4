/*
 * No-op singleton for no-argument action slots; invoking it has no effect.
 */
package com.pelvatix.messaging.ui.components.composer.v2

internal object MessageComposerEmptyAction : () -> Unit {
    override fun invoke() {}
}
