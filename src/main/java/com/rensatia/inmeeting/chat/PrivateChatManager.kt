package com.rensatia.inmeeting.chat

import android.os.Bundle
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.chat.model.ChatMessage
import com.rensatia.inmeeting.chat.model.IncomingPrivateChatMessages
import com.rensatia.inmeeting.chat.model.OutgoingPrivateChatMessage
import com.rensatia.inmeeting.model.MeetingFeatures
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.notification.BJNotificationManager
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.ChatInfo
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import org.json.JSONObject
import timber.log.Timber

/**
 * One-to-one chat over the meeting socket ("meeting.private.msg"). Incoming messages are matched
 * to roster participants by their chat endpoint guid and kept per participant.
 */
class PrivateChatManager internal constructor(
    private val webSocketManager: WebSocketManager,
    private val rosterManager: RosterManager,
    private val meetingSession: MeetingSession,
    private val meetingFeatures: MeetingFeatures,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable,
    private val notificationManager: BJNotificationManager,
) {
    private val tag = "PrivateChatManager"

    private val historyVariable = ObservableVariable<Map<String, List<ChatMessage>>>(emptyMap(), false)
    /** Messages per participant seam guid, oldest first. */
    val chatHistory: ObservableValue<Map<String, List<ChatMessage>>> = historyVariable.readonly()

    private val unreadVariable = ObservableVariable(0)
    val unreadMessageCount: ObservableValue<Int> = unreadVariable.readonly()

    private val unreadByParticipantVariable = ObservableVariable<Map<String, Int>>(emptyMap(), false)
    /** Unread message counts per participant seam guid. */
    val unreadMessageCountByParticipant: ObservableValue<Map<String, Int>> = unreadByParticipantVariable.readonly()

    private val incomingSubject = PublishSubject.create<IncomingPrivateChatMessages>()
    val newMessage: Observable<IncomingPrivateChatMessages> = incomingSubject.hide()

    init {
        compositeDisposable += webSocketManager.newPrivateChatMessageReceived
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ onMessage(it) }, { Timber.tag(tag).e(it, "private chat stream failed") })
    }

    fun privateChatCapable(): Boolean =
        meetingFeatures.isPrivateChatEnabled &&
            meetingSession.aggregatorResponse.meetingInfo.liveMeetingInfo.chatEnabled

    fun sendMessage(message: OutgoingPrivateChatMessage): Boolean {
        if (message.msg.isBlank() || !privateChatCapable()) return false
        val receiver = message.participant.chatEndpointGuid.value ?: message.participant.seamGuid
        val sent = webSocketManager.sendEvent(
            "meeting.private.msg",
            JSONObject().put("msg", message.msg).put("receiver", JSONObject().put("guid", receiver))
        )
        if (sent) {
            val self = rosterManager.selfParticipant
            val own = ChatMessage(
                id = System.currentTimeMillis().toString(),
                timestamp = System.currentTimeMillis(),
                body = message.msg,
                sender = com.rensatia.inmeeting.chat.model.Sender(self.seamGuid, self.name.value ?: ""),
                sentBySelf = true
            )
            append(message.participant.seamGuid, own)
        }
        return sent
    }

    fun clearMessageCount() {
        unreadVariable.value = 0
    }

    /** Marks one participant's messages read and takes them off the total. */
    fun clearMessageCount(participantGuid: String) {
        val counts = unreadByParticipantVariable.value
        unreadVariable.value = maxOf(0, unreadVariable.value - (counts[participantGuid] ?: 0))
        unreadByParticipantVariable.value = counts - participantGuid
    }

    private fun onMessage(chatMessage: ChatMessage) {
        val participant = rosterManager.participants.value.values.firstOrNull {
            it.chatEndpointGuid.value == chatMessage.sender.guid || it.seamGuid == chatMessage.sender.guid
        } ?: run {
            Timber.tag(tag).i("Private message from unknown sender ${chatMessage.sender.guid}")
            return
        }
        val counts = unreadByParticipantVariable.value
        unreadByParticipantVariable.value = counts + (participant.seamGuid to (counts[participant.seamGuid] ?: 0) + 1)
        append(participant.seamGuid, chatMessage)
        unreadVariable.value = unreadVariable.value + 1
        incomingSubject.onNext(IncomingPrivateChatMessages(participant, chatMessage))
        val bundle = Bundle().apply {
            putParcelable("BJN_NOTIFICATION_META_DATA", ChatInfo(privateChatCount = unreadVariable.value))
        }
        notificationManager.sendInAppNotification(BJNotification(bundle))
    }

    private fun append(guid: String, chatMessage: ChatMessage) {
        val history = historyVariable.value.toMutableMap()
        history[guid] = (history[guid] ?: emptyList()) + chatMessage
        historyVariable.value = history
    }
}
