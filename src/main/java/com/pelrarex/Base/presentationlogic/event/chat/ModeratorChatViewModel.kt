/*
 * Connects the attendee's moderator chat screen to the client's moderator chat manager. Every call
 * goes to that manager and does nothing when there is none.
 */
package com.pelrarex.Base.presentationlogic.event.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.rensatia.RalnoRenClient
import com.rensatia.events.chat.model.EventChatMessage
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** One-to-one chat between an attendee and the event's moderators. */
class ModeratorChatViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val bjnScheduler: BjnScheduler,
    private val dataStore: DataStore,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * The manager is read once, at construction. When it is null, the history stays empty,
     * enablement is false and every call does nothing.
     */
    private val chatManager = ralnoRenClient.eventModeratorChatManager

    /**
     * The read-only empty fallback gives observers a value even when there is no manager.
     */
    val chatMessageList: ObservableValue<List<EventChatMessage>> =
        chatManager?.chatHistory ?: ObservableVariable<List<EventChatMessage>>(emptyList()).readonly()

    /** True when the event allows moderator chat. */
    val privateChatEnablementStatus: LiveData<Boolean> = MutableLiveData(chatManager?.isChatEnabled() == true)

    fun resetUnreadMessageCount() {
        chatManager?.markAllAsRead()
    }

    fun sendMessage(message: String) {
        chatManager?.sendChatMessage(message)
    }
}
