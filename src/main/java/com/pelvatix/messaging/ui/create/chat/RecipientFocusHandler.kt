package com.pelvatix.messaging.ui.create.chat

import androidx.compose.runtime.MutableState

/**
 * Handles recipient focus state changes and updates relevant focus states
 *
 * @param onUpdateUserInputFocus Callback to update user input focus state
 * @param onUpdateRecipientFocus Callback to update recipient focus state
 * @param isRecipientEditTextFieldTouchedState State to track if recipient field was touched
 */
internal class RecipientFocusHandler(
    private val onUpdateUserInputFocus: (isFocused: Boolean) -> Unit,
    private val onUpdateRecipientFocus: (isFocused: Boolean) -> Unit,
    private val isRecipientEditTextFieldTouchedState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    /**
     * isFocus is ignored: every call focuses user input, unfocuses recipients and clears the
     * touched flag.
     */
    override fun invoke(isFocus: Boolean) {
        onUpdateUserInputFocus(true)
        onUpdateRecipientFocus(false)
        isRecipientEditTextFieldTouchedState.value = false
    }
}
