/*
 * Finishes a new-conversation request: it ends the loading state and drops the pending
 * attachments, then shows a failure toast or opens the created chat, depending on the returned id.
 */
package com.pelvatix.messaging.ui.create.chat

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.pelvatix.messaging.ui.components.composer.v2.AttachmentData
import com.pelvatix.messaging.ui.util.showToastMessage

/**
 * Receives the chat ID of the newly created conversation or 0 if failed.
 * @property invoke Called when a chat conversation is created
 */
internal class ChatCreationResultHandler(
    private val isLoadingState: MutableState<Boolean>,
    private val attachments: SnapshotStateList<AttachmentData>,
    private val context: Context,
    private val navigateToChatScreen: (chatId: Long) -> Unit,
) : (Long) -> Unit {
    override fun invoke(chatId: Long) {
        isLoadingState.value = false
        // Cleared on success and failure alike, so a failed creation does not keep the
        // attachments.
        attachments.clear()
        when (chatId) {
            // 0 means creation failed; any other value, even a negative one, is treated as a chat
            // id.
            0L -> {
                showToastMessage(
                    context = context,
                    message = context.getString(
                        com.pelvatix.messaging.sdk.ui.R.string.vzm_failed_to_create_conversation,
                    ),
                )
            }
            else -> navigateToChatScreen(chatId)
        }
    }
}
