/*
 * Writes the requested on/off value into the multi-selection state as given.
 */
package com.pelvatix.messaging.ui.components.composer.v2.gallery

internal class MultiSelectionChangeHandler(
    private val multiSelectionEnabled: androidx.compose.runtime.MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        multiSelectionEnabled.value = enabled
    }
}
