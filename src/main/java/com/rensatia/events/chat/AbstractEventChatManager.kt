package com.rensatia.events.chat

import com.rensatia.events.chat.model.EventChatMessage
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.socket.EventWebSocketManager
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Shared part of the event chats: the held history (kept sorted by the subclasses), the count of
 * messages not yet read, a drafted message, and the time until which the server disabled chat
 * (epoch seconds, also pushed by the event socket).
 */
abstract class AbstractEventChatManager(
    webSocketManager: EventWebSocketManager,
    private val eventSession: EventSession,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {
    protected val chatHistoryInternal = ObservableVariable<List<EventChatMessage>>(emptyList())
    val chatHistory: ObservableValue<List<EventChatMessage>> = chatHistoryInternal.readonly()

    protected val chatDisabledUntilTimeInternal = ObservableVariable(0L)
    val chatDisabledUntilTime: ObservableValue<Long> = chatDisabledUntilTimeInternal.readonly()

    private val newMessagesCountInternal = ObservableVariable(0)
    val newMessagesCount: ObservableValue<Int> = newMessagesCountInternal.readonly()

    val publicDraftedMessage = ObservableVariable("")

    private var readCount = 0

    init {
        compositeDisposable += webSocketManager.chatDisabledDuration
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ chatDisabledUntilTimeInternal.value = System.currentTimeMillis() / 1000 + it },
                { Timber.tag("EventChatManager").e("Error observing chat disabled duration $it") })
        compositeDisposable += chatHistoryInternal.rxObservable
            .subscribe({ newMessagesCountInternal.value = maxOf(0, it.size - readCount) }, {})
    }

    /** Counts every held message as read. */
    fun markAllAsRead() {
        readCount = chatHistoryInternal.value.size
        newMessagesCountInternal.value = 0
    }

    fun saveDraftMessage(message: String) = publicDraftedMessage.setValue(message)

    abstract fun fetchPreviousMessages(noOfScrollBackRecordsToFetch: Int, fromTimestamp: Long): Single<List<EventChatMessage>>

    abstract fun sendChatMessage(message: String)
}
