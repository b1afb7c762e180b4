/*
 * Runs the backstage chat for presenters and moderators, backed by the client's backstage chat
 * manager. It works like the public chat view model, with two differences. Enablement depends only
 * on whether a backstage manager exists. Fetch results pass through bjnScheduler's single
 * scheduler before the scrollback state changes. Each fetch moves the state from InProgress to
 * either Completed or Failed, and every call does nothing without a manager.
 */
package com.pelrarex.Base.presentationlogic.event.chat.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.event.chat.ChatEnablementStatus
import com.pelrarex.Base.presentationlogic.event.chat.ScrollbackMessagesRequestState
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.rensatia.RalnoRenClient
import com.rensatia.events.chat.model.EventChatMessage
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

private const val TAG = "BackStageChatViewModel"
/**
 * The number of older backstage messages asked for on each fetch.
 */
private const val SCROLLBACK_PAGE_SIZE = 25

/** Backstage chat among an event's presenters and moderators; enabled while the event has a backstage. */
class BackStageChatViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val bjnScheduler: BjnScheduler,
    private val dataStore: DataStore,
    private val compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * The manager is read once. A null manager means an empty history, Disabled enablement and
     * calls that do nothing.
     */
    private val chatManager = ralnoRenClient.backStageChatManager

    private val scrollbackState =
        ObservableVariable<ScrollbackMessagesRequestState>(ScrollbackMessagesRequestState.Idle)

    val chatMessageList: ObservableValue<List<EventChatMessage>> =
        chatManager?.chatHistory ?: ObservableVariable<List<EventChatMessage>>(emptyList()).readonly()

    val scrollBackMessageRequestState: ObservableValue<ScrollbackMessagesRequestState> = scrollbackState.readonly()

    /**
     * This is fixed at construction: Enabled exactly when the backstage manager existed at that
     * moment.
     */
    val backStageChatEnablementStatus: LiveData<ChatEnablementStatus> =
        MutableLiveData(if (chatManager != null) ChatEnablementStatus.Enabled else ChatEnablementStatus.Disabled)

    /**
     * The draft is read from the manager's publicDraftedMessage. It is null without a manager, and
     * this class has no way to save a draft.
     */
    fun getDraftedMessage(): String? = chatManager?.publicDraftedMessage?.value

    fun onResetUnreadMessageCount() {
        chatManager?.markAllAsRead()
    }

    fun onSendMessage(message: String) {
        chatManager?.sendChatMessage(message)
    }

    fun onFetchPreviousMessages(fromTimestamp: Long) {
        // Without a manager, no request is made and the state keeps its current value.
        val manager = chatManager ?: return
        // InProgress is set before fetching, so list updates during the fetch keep the reader's
        // position.
        scrollbackState.value = ScrollbackMessagesRequestState.ScrollbackRequestInprogress
        // bjnScheduler's single-scheduler transformer is composed in before subscribe, so the
        // state updates below run on the schedulers it applies.
        manager.fetchPreviousMessages(SCROLLBACK_PAGE_SIZE, fromTimestamp)
            .compose(bjnScheduler.applySingleScheduler())
            .subscribe({
                scrollbackState.value = ScrollbackMessagesRequestState.ScrollbackRequestCompleted
            }, {
                Timber.tag(TAG).e(it, "Unable to fetch previous messages")
                // Failed ends the in-progress state, so a later fetch can be started.
                scrollbackState.value = ScrollbackMessagesRequestState.ScrollbackRequestFailed
            })
            .addTo(compositeDisposable)
    }
}
