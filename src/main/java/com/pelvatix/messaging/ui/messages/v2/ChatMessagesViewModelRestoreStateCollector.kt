package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.repo.model.Chat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job

/**
 * Watches restored chats; once the current chat shows up, clears the restoring flag
 * of the message screen state and cancels the collecting job.
 */
internal class ChatMessagesViewModelRestoreStateCollector(
        private val chatId: Long,
        private val model: ChatMessagesViewModel,
        private val scope: CoroutineScope,
) {
    suspend operator fun invoke(entities: List<Chat>) {
        if (entities.isNotEmpty()) {
            entities.forEach { cEntity ->
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug(
                        "ui.restore.${cEntity.id}: restoreMessages cEntity.restored ${cEntity.id}, ${cEntity.name}, ${cEntity.restored}"
                    )
                }
                if (chatId == cEntity.id) {
                    // update is atomic, so concurrent changes to other fields of the screen state
                    // are kept.
                    model.chatMessageScreenState.update { it.copy(loadMore = false) }
                    // Cancels the whole scope job, not just this call; with no suspension point,
                    // the loop still logs the remaining entities.
                    scope.coroutineContext.job.cancel()
                }
            }
        }
    }
}
