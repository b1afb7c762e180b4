/*
 * When both the roster manager and the private chat manager exist, it combines the participant
 * map, the chat history and the unread counts, and it rebuilds and posts the whole list each time
 * any of them emits. combineLatest waits until all three have emitted once. If either manager is
 * null at creation, the list is never set.
 */
package com.pelrarex.Base.presentationlogic.meeting.chat.privatechat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.utils.TimeUtil
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.meeting.chat.PrivateChatMemberRepresentation
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/**
 * Lists the other roster participants one can chat with privately, those with the latest message
 * first, each with its last message and unread count.
 */
class PrivateChatViewModel(
    private val client: RalnoRenClient,
    private val scheduler: BjnScheduler,
    private val timeUtil: TimeUtil,
    private val disposables: CompositeDisposable
) : BaseViewModel(disposables) {

    private val participantListStore = MutableLiveData<List<PrivateChatMemberRepresentation>>()
    val privateChatParticipantList: LiveData<List<PrivateChatMemberRepresentation>> = participantListStore

    init {
        val roster = client.rosterManager
        val chat = client.privateChatManager
        if (roster != null && chat != null) {
            Observable.combineLatest(
                roster.participants.rxObservable,
                chat.chatHistory.rxObservable,
                chat.unreadMessageCountByParticipant.rxObservable
            ) { participants, history, unreadCounts ->
                val selfGuid = roster.selfParticipant.seamGuid
                // The self GUID is read anew on each combination; the result is sorted newest last
                // message first, and ties, including every participant with no messages (time 0),
                // are ordered by name.
                participants.values.filter { it.seamGuid != selfGuid }.map { participant ->
                    val messages = history[participant.seamGuid].orEmpty()
                    val last = messages.lastOrNull()
                    // A participant missing from the count map counts as 0, which gives isUnread
                    // false and an empty count text.
                    val unread = unreadCounts[participant.seamGuid] ?: 0
                    // Example: 3 unread gives unreadCount "3"; a participant with no messages gets
                    // an empty last message, an empty time and lastChatTimeInMillis 0.
                    PrivateChatMemberRepresentation(
                        name = participant.name.value ?: "",
                        participantGuid = participant.seamGuid,
                        isUnread = unread > 0,
                        unreadCount = if (unread > 0) unread.toString() else "",
                        lastChatMessage = last?.body ?: "",
                        lastChatReadableTime = last?.let { timeUtil.convertMillisToFormattedTime(it.timestamp) } ?: "",
                        lastChatTimeInMillis = last?.timestamp ?: 0
                    )
                }.sortedWith(compareByDescending<PrivateChatMemberRepresentation> { it.lastChatTimeInMillis }.thenBy { it.name })
            }
                .compose(scheduler.applyScheduler())
                .subscribe({ participantListStore.postValue(it) }, {
                    // Only logs; an error ends combineLatest, so the list stops updating.
                    Timber.tag("PrivateChatViewModel").e("Error observing private chat participants $it")
                })
                .addTo(disposables)
        }
    }
}
