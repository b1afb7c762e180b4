/*
 * Opens the modal bottom sheet in a coroutine, then logs an analytics event with no attachment
 * type selected.
 */
package com.pelvatix.messaging.ui.create.chat

import androidx.compose.material.ModalBottomSheetState

import com.pelvatix.messaging.ui.model.AttachmentSelectorType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Event handle when Bottom sheet open is triggered
 */
internal class BottomSheetOpenAction(
    private val scope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
    private val viewModel: CreateChatScreenViewModel,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // show() suspends, so the event below is sent only after it returns, and not if it
            // throws or is cancelled.
            bottomSheetState.show()

            sendAnalyticsEvent(AttachmentSelectorType.NONE, viewModel)
        }
    }
}
