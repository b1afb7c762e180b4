/*
 * The adapter owns a private copy of the messages: updateDataSet clears it, adds the given list
 * and redraws every row, and updateData does the same and then runs a callback. Each holder
 * chooses the sent or the received layout group from isSelf.
 */
package com.pelrarex.Base.presentationlogic.meeting.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ItemChatBinding

/**
 * Shows in-meeting chat messages, each as a sent or a received bubble.
 */
class ChatMessageAdapter : RecyclerView.Adapter<ChatMessageAdapter.ChatViewHolder>() {

    private val chatMessages: ArrayList<ChatDataRepresentation> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder =
        ChatViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat, parent, false))

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        holder.bind(chatMessages[position])
    }

    override fun getItemCount(): Int = chatMessages.size

    /** Replaces the whole list. */
    fun updateDataSet(chatMessageList: List<ChatDataRepresentation>) {
        // Copying the elements, not keeping the caller's list, means later changes to that list do
        // not reach the adapter without a new update.
        chatMessages.clear()
        chatMessages.addAll(chatMessageList)
        notifyDataSetChanged()
    }

    /** Replaces the whole list, then runs onUpdated. */
    fun updateData(chatMessageList: List<ChatDataRepresentation>, onUpdated: () -> Unit = {}) {
        updateDataSet(chatMessageList)
        // Runs right after notifyDataSetChanged is called, which may be before the new rows have
        // been laid out.
        onUpdated()
    }

    class ChatViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
        private val binding: ItemChatBinding = ItemChatBinding.bind(containerView)

        fun bind(chat: ChatDataRepresentation) {
            // Each branch sets the visibility of both groups, because a recycled holder may last
            // have shown the other kind of bubble; only received bubbles show a sender name.
            if (chat.isSelf) {
                binding.groupReceivedChat.gone()
                binding.groupSentChat.visible()
                binding.tvSentChatMessage.text = chat.chatMessage
                binding.tvSentChatTime.text = chat.formattedTime
            } else {
                binding.groupSentChat.gone()
                binding.groupReceivedChat.visible()
                binding.tvReceivedChatMessage.text = chat.chatMessage
                binding.tvReceivedChatTime.text = chat.formattedTime
                binding.tvSenderName.text = chat.senderName
            }
        }
    }
}
