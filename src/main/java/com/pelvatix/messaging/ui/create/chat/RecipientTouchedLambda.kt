package com.pelvatix.messaging.ui.create.chat

import androidx.compose.runtime.MutableState

/**
 * Marks the recipient text field as touched.
 */
internal class RecipientTouchedLambda(
    private val isRecipientEditTextFieldTouched: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Only ever sets the flag to true; nothing here clears it.
        isRecipientEditTextFieldTouched.value = true
    }
}
