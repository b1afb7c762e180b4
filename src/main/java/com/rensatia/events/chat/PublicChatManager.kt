/*
 * Keeps the public event chat. Two websocket streams, one for new messages and one for deletions,
 * are merged into the shared history from AbstractEventChatManager. Older messages are pulled from
 * a scrollback endpoint and merged by id. Both socket subscriptions start at construction and are
 * held in the injected CompositeDisposable, and messages from other senders raise an in-app
 * notification through BJNotificationManager. Outgoing text goes through the InEvent API as
 * EVENT_CHAT, and a 429 answer sets chatDisabledUntilTimeInternal to a time in epoch seconds.
 */
package com.rensatia.events.chat

import android.os.Bundle
import com.rensatia.events.chat.model.ChatMessageRequest
import com.rensatia.events.chat.model.EventChatMessage
import com.rensatia.events.chat.model.Sender
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.network.eventAccessTokenHeader
import com.rensatia.events.network.manager.InEventApiManager
import com.rensatia.events.roster.EventRosterManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.notification.BJNotificationManager
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.ChatInfo
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import retrofit2.HttpException
import timber.log.Timber

class PublicChatManager(
    private val webSocketManager: EventWebSocketManager,
    private val eventSession: EventSession,
    private val inEventApiManager: InEventApiManager,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable,
    private val bjNotificationManager: BJNotificationManager,
    private val eventRosterManager: EventRosterManager
) : AbstractEventChatManager(
    webSocketManager,
    eventSession,
    bjnScheduler,
    compositeDisposable
) {

    private val logTag = "PublicChatManager"

    init {
        compositeDisposable += webSocketManager.getPublicChatMessage()
            .compose(bjnScheduler.applyScheduler())
            .subscribe(
                {
                    // orEmpty guards a null value before copying; the new list is then sorted by
                    // timestamp and assigned whole.
                    val messages = chatHistoryInternal.value.orEmpty().toMutableList()
                    Timber.tag(logTag).i("Received new ws message. Message ID: " + it.id)
                    val newMessage = EventChatMessage(
                        id = it.id,
                        receiver = null,
                        sender = Sender(
                            it.sender.guid,
                            it.sender.name,
                            it.sender.role,
                            it.sender.userId,
                            it.sender.self
                        ),
                        body = it.body,
                        timestamp = it.timestamp,
                        chatType = it.chatType,
                        privateChat = false
                    )
                    messages.add(newMessage)
                    chatHistoryInternal.value = messages.sortedBy { it.timestamp }
                    Timber.tag(logTag)
                        .i("Updating message list. Size of list: ${chatHistoryInternal.value?.size}")
                    // Own messages are skipped by comparing guids. While no guid is assigned the
                    // right side is null, so every message that has a guid notifies. Each message
                    // notifies with a count of 1.
                    if (newMessage.sender.guid != webSocketManager.guidAssigned.value?.guid) {
                        notifyPublicChatMessage(1)
                    }

                },
                {
                    // An error ends this subscription under RxJava rules, so later public messages
                    // are not merged.
                    Timber.tag(logTag).i("Unable to parse public chat message: ${it.message}")
                }
            )

        compositeDisposable += webSocketManager.getDeleteEventChatMessage()
            .compose(bjnScheduler.applyScheduler())
            .subscribe(
                {
                    Timber.tag(logTag).i("Received delete ws message. Message ID: " + it)
                    deleteChatMessage(it)
                },
                {
                    Timber.tag(logTag).i("Unable to parse public delete chat message: ${it.toString()}")
                }
            )
    }

    private fun deleteChatMessage(id: String) {
        // Drops every entry with that id. An unknown id leaves the content unchanged, though a new
        // list is still assigned.
        chatHistoryInternal.value = chatHistoryInternal.value.filter { it.id != id }
    }

    // On HTTP 429, chat stays disabled until the reset time from the server, or for 60 seconds without one.
    private fun handleHttpException(throwable: Throwable) {
        // The header value is read as seconds added to the current epoch seconds: at T seconds
        // with a header of 30, the stored value is T + 30. A non-numeric header makes toLong
        // throw. Any other error leaves the value alone.
        if (throwable is HttpException && throwable.code() == 429) {
            val retryTime = throwable.response()?.headers()?.get("x-rate-limit-reset")
            Timber.tag(logTag).i("Chat Rate limit reached Retry Time:{$retryTime}")
            retryTime?.let {
                chatDisabledUntilTimeInternal.value = System.currentTimeMillis() / 1000 + it.toLong()
            } ?: run {
                chatDisabledUntilTimeInternal.value = System.currentTimeMillis() / 1000 + 60L
            }
        }
    }

    private fun notifyPublicChatMessage(count: Int) {
        // The count is carried in a ChatInfo parcelable under the BJN_NOTIFICATION_META_DATA key,
        // and BJNotification receives it inside the Bundle.
        val chatInfo = ChatInfo(publicChatCount = count)
        val bundle = Bundle()
        bundle.putParcelable("BJN_NOTIFICATION_META_DATA", chatInfo)
        bjNotificationManager.sendInAppNotification(BJNotification(bundle))
    }

    override fun fetchPreviousMessages(
        noOfScrollBackRecordsToFetch: Int,
        fromTimestamp: Long
    ): Single<List<EventChatMessage>> {
        // Positional arguments fill in the base URL, event id, role and guid, giving
        // B/chat/v1/events/E/chat/scrollback/R/G. The base URL falls back to the public details
        // when the event details have none, and a missing guid is formatted as the text null.
        val scrollbackUrl = String.format(
            "%1\$s/chat/v1/events/%2\$s/chat/scrollback/%3\$s/%4\$s",
            eventSession.getEventDetailsResponse().baseApiUrl
                ?: eventSession.getEventPublicDetailsResponse().baseApiUrl,
            eventSession.getEventPublicDetailsResponse().eventId,
            eventSession.getEventPublicDetailsResponse().role,
            webSocketManager.guidAssigned.value?.guid
        )
        val fetchMessageSingle = inEventApiManager.getScrollbackMessages(
            scrollbackUrl,
            eventSession.getEventAccessToken().eventToken,
            false,
            noOfScrollBackRecordsToFetch,
            fromTimestamp
        )
        // Merges inside this manager's own subscription. Existing entries come first, so
        // distinctBy keeps the copy already held when an id repeats; the list is then sorted by
        // timestamp.
        compositeDisposable += fetchMessageSingle.compose(bjnScheduler.applySingleScheduler()).subscribe(
            { messages ->
                chatHistoryInternal.value =
                    (chatHistoryInternal.value + messages)
                        .distinctBy { it.id }
                        .sortedBy { it.timestamp }
                        .map {
                            // Mutates each message, old and new, in place: self is recomputed
                            // against the currently assigned guid and privateChat is forced to
                            // false.
                            it.sender.self = it.sender.guid == webSocketManager.guidAssigned.value?.guid
                            it.privateChat = false
                            it
                        }
                Timber.tag(logTag)
                    .i("Updating message list. Size of list: ${chatHistoryInternal.value.size}")

            },
            {
                Timber.tag(
                    logTag
                ).i("Unable to get initial set of messages: ${it.message}")
            }
        )

        // The caller gets the same source Single; the history is filled by the subscription above,
        // not by the caller's.
        return fetchMessageSingle
    }

    fun isChatEnabled(): Boolean {
        // Reads chatEnabled from the event details; sendChatMessage checks neither this flag nor
        // chatDisabledUntilTimeInternal.
        return eventSession.getEventDetailsResponse().chatEnabled
    }

    override fun sendChatMessage(message: String) {
        // Only the empty string is rejected; a whitespace-only message is still sent.
        if (message.isNotEmpty()) {
            val guid = webSocketManager.guidAssigned.value?.guid ?: run {
                Timber.tag(logTag).i("No guid assigned, chat message not sent.")
                return
            }
            // An EVENT_CHAT request with the assigned guid and the roster's name and role for
            // self; the last argument is null.
            val chatMessageRequest = ChatMessageRequest(
                ChatMessageType.EventChat.type,
                message,
                Sender(
                    guid,
                    eventRosterManager.getSelfParticipant().value.name,
                    eventRosterManager.getSelfParticipant().value.role
                ),
                null
            )

            compositeDisposable += inEventApiManager.sendPublicChatMessage(
                eventSession.eventId,
                eventAccessTokenHeader(eventSession.getEventAccessToken().eventToken),
                chatMessageRequest
            )
                .compose(bjnScheduler.applyCompletableScheduler())
                .subscribe(
                    {
                    },
                    {
                        Timber.tag(logTag).i("Failed to send chat message: ${it.message}")
                        // Passes the error on so that a 429 can set the disabled-until time; the
                        // history is not touched on failure or on success.
                        handleHttpException(it)
                    }
                )
        } else {
            Timber.tag(logTag).i("Sent message is Null or empty.")
        }
    }
}
