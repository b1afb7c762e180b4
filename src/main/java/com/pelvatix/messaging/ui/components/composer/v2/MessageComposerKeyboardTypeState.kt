/*
 * Factory that returns a new MutableState holding KeyboardSelector.NONE on each call, so callers
 * never share one state.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.pelvatix.messaging.ui.components.composer.KeyboardSelector

internal object MessageComposerKeyboardTypeState : () -> MutableState<KeyboardSelector> {
    override fun invoke(): MutableState<KeyboardSelector> {
        return mutableStateOf(KeyboardSelector.NONE)
    }

}
