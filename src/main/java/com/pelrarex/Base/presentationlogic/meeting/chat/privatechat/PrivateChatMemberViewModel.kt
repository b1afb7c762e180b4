/*
 * observeSelectedParticipantParticipantChat stores the participant GUID and subscribes to the chat
 * history, keeping only that GUID's messages as display rows; each new list is posted as an event
 * and clears that participant's unread count. The participant is looked up in the roster on every
 * access, so the name and message sending follow the roster as it changes.
 */
package com.pelrarex.Base.presentationlogic.meeting.chat.privatechat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.chat.model.OutgoingPrivateChatMessage
import com.rensatia.inmeeting.roster.Participant
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.ralnoren.core.businesslogic.utils.TimeUtil
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.meeting.chat.ChatDataRepresentation
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/**
 * One private conversation: the messages exchanged with the selected participant, sending to them,
 * and their unread count.
 */
class PrivateChatMemberViewModel(
    private val client: RalnoRenClient,
    private val timeUtil: TimeUtil,
    private val scheduler: BjnScheduler,
    private val disposables: CompositeDisposable
) : BaseViewModel(disposables) {

    /**
     * Set by observeSelectedParticipantParticipantChat; the lookup, the unread reset and sending
     * all depend on it.
     */
    private var participantGuid: String? = null
    private var chatSubscription: Disposable? = null

    private val chatDataStore = MutableLiveData<LiveEvent<List<ChatDataRepresentation>>>()
    val chatDataList: LiveData<LiveEvent<List<ChatDataRepresentation>>> = chatDataStore

    /**
     * Null when no GUID is set, when the roster or its value is unavailable, or when no
     * participant with that GUID is present.
     */
    private val selectedParticipant: Participant?
        get() = participantGuid?.let { guid -> client.rosterManager?.participants?.value?.values?.firstOrNull { it.seamGuid == guid } }

    fun observeSelectedParticipantParticipantChat(participantGuid: String?) {
        this.participantGuid = participantGuid
        // Disposes the previous conversation's subscription, so that switching participants does
        // not keep posting the old history.
        chatSubscription?.dispose()
        // A null GUID stops here: the old subscription is gone and nothing new is observed.
        val guid = participantGuid ?: return
        // A GUID with no history yet maps to an empty list, so the conversation shows no messages
        // instead of failing.
        chatSubscription = client.privateChatManager?.chatHistory?.rxObservable
            ?.map { history ->
                history[guid].orEmpty().map {
                    ChatDataRepresentation(it.sender.name, it.body, timeUtil.convertMillisToFormattedTime(it.timestamp), it.sentBySelf)
                }
            }
            ?.compose(scheduler.applyScheduler())
            ?.subscribe({ list ->
                chatDataStore.postEvent(list)
                clearParticipantUnReadCount()
            }, {
                Timber.tag("PrivateChatMemberViewModel").e("Error observing private chat $it")
            })
            ?.addTo(disposables)
    }

    /**
     * Gives an empty string when the participant is unknown or has no name.
     */
    fun getSelectedParticipantName(): String = selectedParticipant?.name?.value ?: ""

    /**
     * False for null, empty or whitespace-only concerns.
     */
    fun isHealthConcernsAvailable(): Boolean = !getHealthConcerns().isNullOrBlank()

    fun getHealthConcerns(): String? = client.healthConcernsManager.healthConcerns.value

    fun clearParticipantUnReadCount() {
        participantGuid?.let { client.privateChatManager?.clearMessageCount(it) }
    }

    fun sendChatMessage(message: String) {
        val participant = selectedParticipant ?: run {
            Timber.tag("PrivateChatMemberViewModel").i("Selected participant left; message not sent")
            return
        }
        // The message is addressed with the Participant object from the roster, not with the GUID
        // alone.
        client.privateChatManager?.sendMessage(OutgoingPrivateChatMessage(participant, message))
    }
}
