/*
 * updateData swaps in the suggestion list and redraws all rows; each holder binds its text and
 * keeps at most one click subscription in the shared container.
 */
package com.pelrarex.Base.presentationlogic.meeting.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ItemChatSuggestionBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign

/**
 * Quick-reply suggestions; a tap hands the suggestion text to onItemClick. Click subscriptions go
 * into compositeDisposable.
 */
class ChatSuggestionAdapter(
    private val onItemClick: (String) -> Unit,
    private val compositeDisposable: CompositeDisposable
) : RecyclerView.Adapter<ChatSuggestionAdapter.ChatSuggestionViewHolder>() {

    private var suggestions: List<String> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatSuggestionViewHolder =
        ChatSuggestionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_suggestion, parent, false))

    override fun onBindViewHolder(holder: ChatSuggestionViewHolder, position: Int) {
        holder.bind(suggestions[position])
    }

    override fun getItemCount(): Int = suggestions.size

    fun updateData(suggestionList: List<String>) {
        // Keeps the caller's list as it is, without copying it.
        suggestions = suggestionList
        notifyDataSetChanged()
    }

    inner class ChatSuggestionViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
        private val binding: ItemChatSuggestionBinding = ItemChatSuggestionBinding.bind(containerView)
        private var clickDisposable: Disposable? = null

        fun bind(suggestionText: String) {
            binding.tvChatSuggestion.text = suggestionText
            // On rebind the old subscription is removed, which disposes it, so a recycled row does
            // not also fire for the suggestion it showed before.
            clickDisposable?.let { compositeDisposable.remove(it) }
            // Only the text view is clickable, and it hands over the text captured at bind time,
            // so a tap reports the suggestion that row shows now.
            compositeDisposable += binding.tvChatSuggestion.onClick { onItemClick(suggestionText) }.also { clickDisposable = it }
        }
    }
}
