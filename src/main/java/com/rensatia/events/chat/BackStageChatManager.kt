/*
 * Keeps the backstage history as one list fed from two sources: each message the event socket
 * pushes is merged alone, and each scrollback fetch is merged as a batch. Every merge rebuilds the
 * whole list and writes it once, which also makes the base class recount unread messages. Sending
 * goes through the REST API and adds nothing to the list itself.
 */
package com.rensatia.events.chat

import com.rensatia.events.chat.model.ChatMessageRequest
import com.rensatia.events.chat.model.EventChatMessage
import com.rensatia.events.chat.model.Sender
import com.rensatia.events.inevent.EventInstanceManager
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.network.eventAccessTokenHeader
import com.rensatia.events.network.manager.InEventApiManager
import com.rensatia.events.roster.EventRosterManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.notification.BJNotificationManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Backstage chat between the moderators and presenters of an event: messages pushed by the event
 * socket plus the scrollback fetched for the current instance, merged by id and sorted by time.
 */
class BackStageChatManager internal constructor(
    private val webSocketManager: EventWebSocketManager,
    private val eventSession: EventSession,
    private val inEventApiManager: InEventApiManager,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable,
    private val eventRosterManager: EventRosterManager,
    private val bjNotificationManager: BJNotificationManager,
    private val eventInstanceManager: EventInstanceManager
) : AbstractEventChatManager(webSocketManager, eventSession, bjnScheduler, compositeDisposable) {

    private val logTag = "BackStageChatManager"

    init {
        compositeDisposable += webSocketManager.backStageMessage
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ merge(listOf(it)) }, { Timber.tag(logTag).i("Unable to parse backstage chat message: ${it.message}") })
    }

    private fun merge(messages: List<EventChatMessage>) {
        val guid = webSocketManager.guidAssigned.value?.guid
        // distinctBy keeps the first copy, so a held message wins over a new one with the same id.
        // For example, held a@10 and b@20 plus incoming b@20 and c@15 gives a, c, b, with the held
        // b. The self flag is recomputed for every message on each merge, so messages held before
        // the guid was known are marked on the next merge.
        chatHistoryInternal.value = (chatHistoryInternal.value + messages)
            .distinctBy { it.id }
            .sortedBy { it.timestamp }
            .onEach { it.sender.self = it.sender.guid == guid }
    }

    override fun fetchPreviousMessages(noOfScrollBackRecordsToFetch: Int, fromTimestamp: Long): Single<List<EventChatMessage>> {
        // Without a guid no request is made, and the held history is returned as it is.
        val guid = webSocketManager.guidAssigned.value?.guid ?: return Single.just(chatHistory.value)
        // cache() lets the internal subscription below and the caller share one request and its
        // result or error. Without it, each subscriber would send its own request.
        val fetch = inEventApiManager.getModeratorPresenterChatScrollBackMessages(
            eventSession.eventAccessToken.eventToken, noOfScrollBackRecordsToFetch, fromTimestamp,
            guid, eventInstanceManager.eventInstanceStatus.value
        ).cache()
        // Subscribing here starts the request at once, whether or not the caller ever subscribes
        // to the returned Single.
        compositeDisposable += fetch.subscribe({ merge(it) }, { Timber.tag(logTag).i("Unable to get backstage messages: ${it.message}") })
        return fetch
    }

    override fun sendChatMessage(message: String) {
        val guid = webSocketManager.guidAssigned.value?.guid
        // A message of only spaces is not empty and is still sent.
        if (message.isEmpty() || guid == null) {
            Timber.tag(logTag).i("Message is empty or no guid is assigned yet.")
            return
        }
        val self = eventRosterManager.getSelfParticipant().value
        val request = ChatMessageRequest(ChatMessageType.BackStageChat.type, message, Sender(guid, self.name, self.role))
        compositeDisposable += inEventApiManager.sendBackStageChatMessage(
            eventSession.eventId, eventAccessTokenHeader(eventSession.eventAccessToken.eventToken), request
        ).subscribe({}, { Timber.tag(logTag).i("Failed to send backstage message: $it") })
    }
}
