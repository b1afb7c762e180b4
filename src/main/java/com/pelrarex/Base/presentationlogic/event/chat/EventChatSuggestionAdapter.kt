/*
 * Shows a list of suggestion strings and reports a tapped suggestion's text through `itemClick`.
 * Each holder's click subscription goes into the `CompositeDisposable` passed in by the caller, so
 * disposing or clearing it ends click handling for all rows. `updateData` swaps the whole list and
 * rebinds every row.
 */
package com.pelrarex.Base.presentationlogic.event.chat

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

class EventChatSuggestionAdapter(private val itemClick: (String) -> Unit, private val disposable: CompositeDisposable) : RecyclerView.Adapter<EventChatSuggestionAdapter.ChatSuggestionViewHolder>() {

    private var suggestions: List<String> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatSuggestionViewHolder {
        val containerView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_chat_suggestion, parent, false
        )
        return ChatSuggestionViewHolder(containerView)
    }

    override fun onBindViewHolder(holder: ChatSuggestionViewHolder, position: Int) {
        holder.bind(suggestions[holder.adapterPosition])
    }

    override fun getItemCount(): Int {
        return suggestions.size
    }

    inner class ChatSuggestionViewHolder(containerView: View) :
        RecyclerView.ViewHolder(containerView) {

        val binding: ItemChatSuggestionBinding = ItemChatSuggestionBinding.bind(containerView)

        /**
         * This holder's current click subscription, kept so that a rebind can take it out of the
         * shared container before adding a new one.
         */
        private var clickDisposable: Disposable? = null

        fun bind(suggestionText: String) {
            binding.tvChatSuggestion.text = suggestionText
            // The holder's previous subscription is removed before a new one is added on each bind.
            clickDisposable?.let { disposable.remove(it) }
            // The `Disposable` returned by `onClick` is added to the shared container and also
            // remembered in `clickDisposable` for the next bind.
            disposable += binding.tvChatSuggestion.onClick(
                action = {
                    itemClick.invoke(suggestionText)
                }
            ).also { clickDisposable = it }

        }
    }

    fun updateData(suggestionList: List<String>) {
        // The given list is stored as-is, not copied, and every row is redrawn.
        suggestions = suggestionList
        notifyDataSetChanged()
    }
}
