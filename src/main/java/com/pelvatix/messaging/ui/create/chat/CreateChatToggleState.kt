package com.pelvatix.messaging.ui.create.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Each call returns a new MutableState holding false, so separate callers get separate flags.
 */
private object CreateChatToggleState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
