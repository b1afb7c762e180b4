/*
 * Keeps the chat message list behind a RecyclerView and shows each message as a sent or a received
 * bubble. `updateData` turns `EventChatMessage` items into `ChatDataRepresentation` rows with a
 * short local send time, then hands them to `updateChatData`. `updateChatData` either adds only
 * the extra rows at the end or at the top (scrollback), or replaces the whole list.
 * `ChatViewHolder` picks the sent or received layout group from `isSelf`.
 */
package com.pelrarex.Base.presentationlogic.event.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ItemChatBinding
import com.pelrarex.Base.presentationlogic.meeting.chat.ChatDataRepresentation
import com.rensatia.events.chat.model.EventChatMessage
import java.text.DateFormat
import java.util.Date
import timber.log.Timber

class EventChatMessageAdapter : RecyclerView.Adapter<EventChatMessageAdapter.ChatViewHolder>() {

    private val logTag: String = EventChatMessageAdapter::class.java.simpleName
    /**
     * The adapter's own copy of the rows; `updateChatData` compares incoming sizes against it, so
     * it should only change there.
     */
    private val chatMessages: ArrayList<ChatDataRepresentation> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        val containerView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_chat, parent, false
        )
        return ChatViewHolder(containerView)
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        holder.bind(chatMessages[holder.adapterPosition])
    }

    override fun getItemCount(): Int {
        return chatMessages.size
    }

    /**
     * When rows are already held and the new list is at least as long, only the extra rows are
     * copied, so the held rows are taken to match the rest of the new list. Example: 5 held, 8
     * incoming, not scrollback: rows 5..7 are appended. With scrollback, rows 0..2 are inserted at
     * the top. An empty held list or a shorter incoming list replaces everything. Equal sizes
     * insert nothing.
     */
    fun updateChatData(chatMessageList: List<ChatDataRepresentation>, isScrollbackData: Boolean = false) {
        if (chatMessages.isNotEmpty() && chatMessageList.size-chatMessages.size >= 0) {
            if (!isScrollbackData) {
                val itemsInserted = chatMessageList.size - chatMessages.size
                chatMessages.addAll(chatMessageList.subList(chatMessages.size, chatMessageList.size))
                Timber.tag(logTag).d("isScrollbackData: $isScrollbackData. Adding items to the last")
                // `chatMessageList.size - itemsInserted` is the old size, which is the index of
                // the first appended row (5 in the example above).
                notifyItemRangeInserted(chatMessageList.size - itemsInserted, itemsInserted)
            }
            else{
                val itemsInserted = chatMessageList.size - chatMessages.size
                chatMessages.addAll(0, chatMessageList.subList(0, itemsInserted))
                Timber.tag(logTag).d("isScrollbackData: $isScrollbackData. Adding items at the top")
                notifyItemRangeInserted(0, itemsInserted)
            }
        }
        else {
            chatMessages.clear()
            chatMessages.addAll(chatMessageList)
            notifyDataSetChanged()
        }
    }

    /** Shows the full list of event chat messages, each with its send time in the short local format. */
    fun updateData(messages: List<EventChatMessage>, isScrollbackData: Boolean = false) {
        // One formatter is built per call in the default locale and reused for every message.
        val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
        updateChatData(
            messages.map {
                ChatDataRepresentation(
                    it.sender.name.orEmpty(), it.body, timeFormat.format(Date(it.timestamp)), it.sender.self
                )
            },
            isScrollbackData
        )
    }

    class ChatViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {

        private val binding: ItemChatBinding = ItemChatBinding.bind(containerView)

        fun bind(chatDataRepresentation: ChatDataRepresentation) {
            // Both groups are set on every bind because holders are recycled; otherwise a reused
            // view could keep the other layout visible. Only received rows show the sender name.
            if (chatDataRepresentation.isSelf) {
                binding.groupReceivedChat.gone()
                binding.groupSentChat.visible()
                binding.tvSentChatMessage.text = chatDataRepresentation.chatMessage
                binding.tvSentChatTime.text = chatDataRepresentation.formattedTime
            }
            else {
                binding.groupSentChat.gone()
                binding.groupReceivedChat.visible()
                binding.tvReceivedChatMessage.text = chatDataRepresentation.chatMessage
                binding.tvReceivedChatTime.text = chatDataRepresentation.formattedTime
                binding.tvSenderName.text = chatDataRepresentation.senderName
            }
        }
    }
}
