/*
 * Keeps a message draft (chat id, body, attachments) in a state flow the UI observes, and sends it
 * through the chat manager. Each setter replaces one field with an atomic update. sendMessage
 * snapshots the state on the IO dispatcher and passes only the chat id and body. It then clears
 * body and attachments only if the state is unchanged.
 */
package com.pelvatix.messaging.ui.messages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvatix.messaging.sdk.ChatManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ComposeMessageViewModel(private val chatManager: ChatManager) : ViewModel() {
    private val _composeMessageState = MutableStateFlow(ComposeMessageState())
    val composeState = _composeMessageState.asStateFlow()

    /**
     * Keeps the chat id so the next draft goes to the same chat.
     */
    private fun reset() {
        _composeMessageState.update {
            it.copy(chatId = composeState.value.chatId, body = "", attachments = emptyList())
        }
    }

    fun sendMessage() {
        viewModelScope.launch(Dispatchers.IO) {
            val sent = composeState.value
            chatManager.sendMessage(sent.chatId, sent.body)
            // Only clear the draft if nothing was typed or attached while sending.
            if (composeState.value == sent) reset()
        }
    }

    /**
     * New items are appended after existing ones, and distinctBy keeps the first copy, so [a, b]
     * plus [b, c] gives [a, b, c].
     */
    fun setAttachment(attachment: List<Attachment>){
        _composeMessageState.update {
            // Attachments without a uri are deduplicated by the attachment itself
            val currentAttachments = (it.attachments+attachment).distinctBy { it.uri ?: it }
            it.copy(attachments = currentAttachments)
        }
    }

    fun setChatId(chatId:Long){
        _composeMessageState.update {
            it.copy(chatId = chatId)
        }
    }

    fun setTextBody(text:String){
        _composeMessageState.update {
            it.copy(body = text)
        }
    }
}
