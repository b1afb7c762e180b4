/*
 * No-op KeyboardSelector callback singleton; the selector passed in is ignored and nothing
 * changes.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import com.pelvatix.messaging.ui.components.composer.KeyboardSelector

internal object KeyboardSelectorRowSelectorCallback : (KeyboardSelector) -> Unit {
    override fun invoke(selector: KeyboardSelector) {}
}
