/*
 * Keeps the moderator one-to-one chat for an event. A websocket stream of moderator messages is
 * merged into the shared history held by AbstractEventChatManager. Outgoing text is posted through
 * the InEvent API as a private chat request. The init block starts the socket subscription at
 * construction and adds it to the injected CompositeDisposable, so clearing that container stops
 * updates. Sending needs the guid from the websocket manager and the self participant from the
 * roster, and neither the success nor the failure of a send changes the history.
 */
package com.rensatia.events.chat

import com.rensatia.events.chat.model.ChatMessageRequest
import com.rensatia.events.chat.model.EventChatMessage
import com.rensatia.events.chat.model.Sender
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.network.eventAccessTokenHeader
import com.rensatia.events.network.manager.InEventApiManager
import com.rensatia.events.roster.EventRosterManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.notification.BJNotificationManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class ModeratorChatManager(
    private val webSocketManager: EventWebSocketManager,
    private val eventSession: EventSession,
    private val inEventApiManager: InEventApiManager,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable,
    private val bjNotificationManager: BJNotificationManager,
    private val rosterManager: EventRosterManager
) : AbstractEventChatManager(
    webSocketManager,
    eventSession,
    bjnScheduler,
    compositeDisposable
) {

    init {
        // Each socket message becomes an EventChatMessage with no receiver and privateChat false.
        // It is appended and the whole list is re-sorted by timestamp; sortedBy is stable, so
        // messages with equal timestamps keep their arrival order. Ids are not checked here, so a
        // repeated message is stored twice.
        compositeDisposable += webSocketManager.getModeratorChatMessage()
            .compose(bjnScheduler.applyScheduler())
            .subscribe(Consumer { webSocketMessage ->

                val eventChatMessage = EventChatMessage(
                    id = webSocketMessage.id,
                    receiver = null,
                    sender = Sender(
                        webSocketMessage.sender.guid,
                        webSocketMessage.sender.name,
                        webSocketMessage.sender.role,
                        webSocketMessage.sender.userId,
                        webSocketMessage.sender.self
                    ),
                    body = webSocketMessage.body,
                    timestamp = webSocketMessage.timestamp,
                    chatType = webSocketMessage.chatType,
                    privateChat = false
                )

                val newMessage = eventChatMessage
                // Works on a copy; the value is replaced by a new sorted list rather than edited
                // in place.
                val oldMessages = chatHistoryInternal.value.toMutableList()
                oldMessages.add(newMessage)
                chatHistoryInternal.value = oldMessages.sortedBy { it.timestamp }
            }, {
                // Under RxJava rules an error ends this subscription, so no further moderator
                // messages are merged after it.
                Timber.tag(CHAT_LOG_TAG).i("Unable to parse moderator chat message: ${it.message}")
            })

    }

    /**
     * Single.just reads chatHistory.value at call time, so a subscriber gets that snapshot even if
     * messages arrive before it subscribes. Both arguments are ignored.
     */
    override fun fetchPreviousMessages(
        noOfScrollBackRecordsToFetch: Int,
        fromTimestamp: Long
    ): Single<List<EventChatMessage>> {
        // Returns the messages already held; no scrollback request is made.
        return Single.just(
            chatHistory.value
        )
    }

    fun isChatEnabled(): Boolean {
        // Reflects the event's one2OneModChat flag; sendChatMessage does not read it.
        return eventSession.eventDetailsResponse.one2OneModChat
    }

    override fun sendChatMessage(message: String) {
        // Only the empty string is rejected; a message of spaces such as " " is still sent.
        if (message.isNotEmpty()) {
            val guid = webSocketManager.guidAssigned.value?.guid
            // Without a guid from the socket there is no sender identity, so nothing is posted.
            if (guid == null) {
                Timber.tag(CHAT_LOG_TAG).i("Unable to send chat message: guid not assigned.")
                return
            }
            // A PRIVATE_CHAT request whose sender is the guid plus the roster's current name and
            // role for self; the last argument is left null.
            val chatMessageRequest = ChatMessageRequest(
                ChatMessageType.PrivateChat.type,
                message,
                Sender(
                    guid,
                    rosterManager.getSelfParticipant().value.name,
                    rosterManager.getSelfParticipant().value.role
                ),
                null
            )

            // Posted with the event id and an access-token header. The completable's success
            // handler does nothing, so the history is not updated here.
            compositeDisposable += inEventApiManager.sendPrivateChatMessage(
                eventSession.eventId,
                eventAccessTokenHeader(eventSession.getEventAccessToken().eventToken),
                chatMessageRequest
            )
                .compose(bjnScheduler.applyCompletableScheduler())
                .subscribe(
                    { },
                    {
                        // Failures are only logged; this class does no retry or rate-limit
                        // handling.
                        Timber.tag(CHAT_LOG_TAG).i("Failed to send chat message: " + it.toString())
                    }
                )
        } else {
            Timber.tag(CHAT_LOG_TAG).i("Sent message is Null or empty.")
        }

    }

    companion object {
        private const val CHAT_LOG_TAG = "ModeratorChatManager"
    }

}
