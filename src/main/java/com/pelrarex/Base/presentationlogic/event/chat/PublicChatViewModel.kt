/*
 * Exposes the event's public chat: history, the rate-limit time, enablement, the draft, and paging
 * back through older messages. Each fetch moves the scrollback state from InProgress to either
 * Completed or Failed. ChatMessagesConsumer reads that state to decide whether arriving messages
 * go on top with the position kept, or are appended with a scroll to the newest. Without a
 * manager, the rate-limit value stays 0, so RateLimitConsumer starts no timer.
 */
package com.pelrarex.Base.presentationlogic.event.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.events.chat.model.EventChatMessage
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

private const val TAG = "PublicChatViewModel"
/**
 * The number of older messages asked for on each scrollback fetch.
 */
private const val SCROLLBACK_PAGE_SIZE = 25

/**
 * Public chat of an event, backed by the event's public chat manager.
 */
class PublicChatViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private val chatManager = ralnoRenClient.eventPublicChatManager

    /**
     * This is the only place the state is written. Observers get it read-only through
     * scrollBackMessageRequestState.
     */
    private val scrollbackState =
        ObservableVariable<ScrollbackMessagesRequestState>(ScrollbackMessagesRequestState.Idle)
    /**
     * Enablement is decided once, at construction. It is Disabled when there is no manager or the
     * manager reports chat off.
     */
    private val enablementStatus = MutableLiveData<ChatEnablementStatus>(
        if (chatManager?.isChatEnabled() == true) ChatEnablementStatus.Enabled else ChatEnablementStatus.Disabled
    )

    /** Messages, oldest first; empty without an event. */
    val chatMessageList: ObservableValue<List<EventChatMessage>> =
        chatManager?.chatHistory ?: ObservableVariable<List<EventChatMessage>>(emptyList()).readonly()

    val scrollBackMessageRequestState: ObservableValue<ScrollbackMessagesRequestState> = scrollbackState.readonly()

    /** Epoch second until which the server refuses new messages. */
    val chatRateLimitReachedEvent: ObservableValue<Long> =
        chatManager?.chatDisabledUntilTime ?: ObservableVariable(0L).readonly()

    val publicChatEnablementStatus: LiveData<ChatEnablementStatus> = enablementStatus

    var draftedMessage: String?
        get() = chatManager?.publicDraftedMessage?.value
        set(value) {
            // A null draft is saved as an empty string. The getter returns null when there is no
            // manager.
            chatManager?.saveDraftMessage(value ?: "")
        }

    fun resetUnreadMessageCount() {
        chatManager?.markAllAsRead()
    }

    fun sendMessage(message: String) {
        chatManager?.sendChatMessage(message)
    }

    fun fetchPreviousMessages(fromTimestamp: Long) {
        // Without a manager, nothing is fetched and the scrollback state is left as it was.
        val manager = chatManager ?: return
        // The state is set before the request starts, so messages that arrive during the fetch are
        // already treated as scrollback.
        scrollbackState.value = ScrollbackMessagesRequestState.ScrollbackRequestInprogress
        // The fetch asks for one page of SCROLLBACK_PAGE_SIZE messages from fromTimestamp. The
        // subscription is added to the same compositeDisposable that was given to BaseViewModel.
        manager.fetchPreviousMessages(SCROLLBACK_PAGE_SIZE, fromTimestamp)
            .subscribe({
                scrollbackState.value = ScrollbackMessagesRequestState.ScrollbackRequestCompleted
            }, {
                // On failure the state becomes Failed instead of staying InProgress, so later
                // updates are handled as normal appends again.
                Timber.tag(TAG).e(it, "Unable to fetch previous messages")
                scrollbackState.value = ScrollbackMessagesRequestState.ScrollbackRequestFailed
            })
            .addTo(compositeDisposable)
    }
}
