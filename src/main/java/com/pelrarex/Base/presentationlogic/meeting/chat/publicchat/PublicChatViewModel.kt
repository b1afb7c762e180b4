/*
 * Exposes a meeting's public chat to the UI as LiveData. On construction it subscribes to the chat
 * manager's history stream, turns each non-empty message list into display items with formatted
 * times, and updates whether clearing is offered; it also reacts to clear-chat events. Both
 * subscriptions run through the injected scheduler and join the disposables shared with the base
 * class. Sending, drafts, clearing and unread reset go straight to the chat manager and do nothing
 * when it is null.
 */
package com.pelrarex.Base.presentationlogic.meeting.chat.publicchat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.utils.TimeUtil
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.meeting.chat.ChatDataRepresentation
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

class PublicChatViewModel(private val client: RalnoRenClient,
                          private val timeUtil: TimeUtil,
                          private val scheduler: BjnScheduler,
                          private val disposables: CompositeDisposable) : BaseViewModel(disposables) {
    private val chatDataStore = MutableLiveData<List<ChatDataRepresentation>>()
    private val clearChatStore = MutableLiveData<Boolean>()
    private val clearChatOptionStore = MutableLiveData<Boolean>()
    val chatDataList : LiveData<List<ChatDataRepresentation>> = chatDataStore
    val clearChat : LiveData<Boolean> = clearChatStore
    val clearChatOptionEnablement : LiveData<Boolean> = clearChatOptionStore
    val bjnScheduler: BjnScheduler get() = scheduler

    init {
        // If the chat manager or its history is null here, no subscription is made and none is
        // attempted later.
        client.chatManager?.chatHistory?.rxObservable
            ?.filter { it.isNotEmpty() }
            ?.map { list ->
                list.map {
                    ChatDataRepresentation(it.sender.name, it.body, timeUtil.convertMillisToFormattedTime(it.timestamp), it.sentBySelf)
                }
            }
            ?.compose(scheduler.applyScheduler())
            ?.subscribe({ newList ->
                Timber.tag("PublicChatViewModel").i("New chat message list size "+newList.size)
                chatDataStore.postValue(newList)
                // Empty lists are filtered out above, so this posts true; only the clear stream
                // posts false.
                clearChatOptionStore.postValue(!newList.isEmpty())
            }, {
                Timber.tag("PublicChatViewModel").e("Error observing chat data ${it}")
            })
            ?.addTo(disposables)

        // Seeds enablement from the current history, because the filtered stream never delivers an
        // empty list.
        client.chatManager?.chatHistory?.value?.let {
            clearChatOptionStore.postValue(!it.isEmpty())
        }

        // A clear event that carries 0 remaining items posts clearChat true; 3 remaining posts
        // false.
        client.chatManager?.clearChatMessage?.map{ it.size }
            ?.compose(scheduler.applyScheduler())
            ?.subscribe({

                // Enablement goes off on every clear event, whatever its size.
                clearChatOptionStore.postValue(false)
                // Nothing left after the clear: the filtered history stream above stays silent.
                clearChatStore.postValue(it == 0)
            }, {
                Timber.tag("PublicChatViewModel").e("Error observing chat data $it")
            })
            ?.addTo(disposables)


    }

    fun sendChatMessage(message: String) {
        Timber.tag("PublicChatViewModel").i("Sending chat message")
        client.chatManager?.sendMessage(message)
    }

    fun getCompositeDisposable(): CompositeDisposable {
        return disposables
    }

    /**
     * The draft is stored on the chat manager, not here. Reading returns null and writing is
     * dropped when there is no manager.
     */
    var draftedMessage : String?
        get() = client.chatManager?.publicDraftedMessage
        set(draftedMessage) {
            client.chatManager?.publicDraftedMessage = draftedMessage
        }

    fun clearPublicChatHistory() {
        Timber.tag("PublicChatViewModel").i("Clear chat history for public chat")
        client.chatManager?.onClearChatHistory()
    }

    fun clearPublicChatUnreadNotification() {
        client.chatManager?.clearMessageCount()
    }

}
