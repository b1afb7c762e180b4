package com.rensatia.inmeeting.chat

import android.os.Bundle
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.chat.model.ChatMessage
import com.rensatia.inmeeting.model.MeetingFeatures
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.inmeeting.socket.WebSocketState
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

class ChatManager(
    private val socketManager: WebSocketManager,
    private val meetingSession: MeetingSession,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable,
    private val meetingFeatures: MeetingFeatures,
    private val bjNotificationManager: BJNotificationManager
) {

    private val tag = "ChatManager"

    private val chatNotificationInternal: PublishSubject<ArrayList<ChatMessage>> =
        PublishSubject.create()

    private val chatMessagesVariable: ObservableVariable<ArrayList<ChatMessage>> =
        ObservableVariable(arrayListOf(), false)

    private val messageCountVariable: ObservableVariable<Int> =
        ObservableVariable(0)

    private val activeVariable: ObservableVariable<Boolean> =
        ObservableVariable(false)

    private val clearChatMessageInternal: PublishSubject<ArrayList<ChatMessage>> =
        PublishSubject.create()

    private val clearChatBannerInternal: PublishSubject<Boolean> =
        PublishSubject.create()


    val chatNotification: Observable<ArrayList<ChatMessage>> =
        chatNotificationInternal.hide()

    val isActive: ObservableValue<Boolean> =
        activeVariable.readonly()

    val unreadMessageCount: ObservableValue<Int> =
        messageCountVariable.readonly()

    val chatHistory: ObservableValue<ArrayList<ChatMessage>> =
        chatMessagesVariable.readonly()


    var chatMessageList = arrayListOf<ChatMessage>()
    var publicDraftedMessage: String? = null

    val clearChatMessage: Observable<ArrayList<ChatMessage>> =
        clearChatMessageInternal.hide()

    val updateClearChatBanner: Observable<Boolean> =
        clearChatBannerInternal.hide()

    fun clearMessageCount() {
        messageCountVariable.value = 0
        Timber.tag(tag).i("Cleared the message count.")
    }


    init {
        compositeDisposable += socketManager.state
            .subscribe(bjnScheduler.applyScheduler(), {
                activeVariable.value = it == WebSocketState.Connected
                Timber.tag(tag).i("chat manager is Active :: ${isActive.value}")
            }, {
                Timber.tag(tag).e("Error occur ${it.message}")
            })

        compositeDisposable += socketManager
            .newChatMessageReceived
            .compose(bjnScheduler.applyScheduler())
            .subscribe({

                chatMessageList.add(it)
                if (it.sender.guid == socketManager.chatGuid.value) {
                    it.sentBySelf = true
                } else {
                    messageCountVariable.value += 1
                }
                Timber.tag(tag).d("onNewChatMessageReceived :: $it")
                val list: ArrayList<ChatMessage> = arrayListOf(it)
                chatMessagesVariable.value = chatMessageList
                chatNotificationInternal.onNext(list)
                val chatInfo = ChatInfo(publicChatCount = messageCountVariable.value)
                val bundle = Bundle()
                bundle.apply { putParcelable("BJN_NOTIFICATION_META_DATA", chatInfo) }
                val notification = BJNotification(bundle, showInBackground = true)
                bjNotificationManager.sendInAppNotification(notification)
            }, {
                Timber.tag(tag).e("Error occur ${it.message}")
            })

        compositeDisposable += socketManager
            .chatScrollBackMessage
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                Timber.tag(tag).d("chatScrollBackMessage  Size :: ${it.size} , Scrollback list :: $it")

                if (it.isNotEmpty()) {
                    if (it.isNotEmpty()) {
                        val sortedMessages = it.sortedBy {
                            it.timestamp
                        }
                        // Collects the messages that are not yet in the cached chat list
                        val newList = arrayListOf<ChatMessage>()
                        // Used to filter out duplicate messages, If new messages are already exists in the cached chat list
                        sortedMessages.forEach {
                            if (!chatMessageList.contains(it)) {
                                if (it.sender.guid == socketManager.chatGuid.value) {
                                    it.sentBySelf = true
                                } else {
                                    messageCountVariable.value += 1
                                }
                                chatMessageList.add(it)
                                newList.add(it)
                            }
                        }
                        // Publish the new messages only if there are any
                        if (newList.isNotEmpty()) {
                            chatMessagesVariable.value = chatMessageList
                            chatNotificationInternal.onNext(newList)

                            Timber.tag(tag).d("chatHistory  Size :: ${chatHistory.value.size} , list :: ${chatHistory.value}")
                            Timber.tag(tag).d("New Message List  Size :: ${newList.size} , list :: $newList")
                        }
                        (it as? MutableList<ChatMessage>)?.clear()
                    }
                }
            }, {
                Timber.tag(tag).e("Error occur ${it.message}")
            })


        compositeDisposable += socketManager
            .clearChatMessage
            .compose(bjnScheduler.applyScheduler())
            .subscribe(
                { message ->

                    clearMessageCount()

                    // Logic to clear the chat history
                    // Remove chat messages up to and including @message.timestamp from the list and notify the UI
                    // Keep the remaining chat history
                    var isChatRemoved = false
                    val isSelfModeratorDeletedChat = message.sender.guid == socketManager.chatGuid.value
                    run {
                        val iterator = chatMessageList.iterator()
                        while (iterator.hasNext()) {
                            if (iterator.next().timestamp <= message.timestamp) {
                                iterator.remove()
                                isChatRemoved = true // Indicate that chat messages have been removed
                            } else {
                                continue
                            }
                        }
                    }
                    Timber.tag(tag).e("isChatRemoved $isChatRemoved, isSelfModeratorDeletedChat: $isSelfModeratorDeletedChat")


                    // Notify the UI
                    clearChatMessageInternal.onNext(chatMessageList)
                    chatNotificationInternal.onNext(chatMessageList)
                    /**
                     *   ***** clearChatBannerInternal Display Condition Breakdown *****
                     *
                     * | isSelfModeratorDeletedChat | isChatRemoved | Action                 |
                     * |----------------------------|---------------|------------------------|
                     * | `true`                     | `true`        | Skip `onNext(true)`    |
                     * | `false`                    | `true`        | Call `onNext(true)`    |
                     * | `true`                     | `false`       | Skip `onNext(true)`    |
                     * | `false`                    | `false`       | Skip `onNext(true)`    |
                     *
                     * Show the banner only when:
                     * - Other participant deleted chat
                     * - Cleared messages were present
                     */
                    clearChatBannerInternal.onNext(
                        isChatRemoved && !isSelfModeratorDeletedChat
                    )
                    chatMessagesVariable.value = chatMessageList

                    if(isChatRemoved && !isSelfModeratorDeletedChat) {
                        val chatInfo = ChatInfo(clearChatHistoryDeleted = true)
                        val bundle = Bundle()
                        bundle.apply { putParcelable("BJN_NOTIFICATION_META_DATA", chatInfo) }
                        val notification = BJNotification(bundle)
                        bjNotificationManager.sendInAppNotification(notification)
                    }
                },
                { throwable ->
                    Timber.tag(tag).e("Error occurred in socketManager.clearChatMessage subscription $throwable")
                }
            )
    }


    fun sendMessage(message: String): Boolean {
        if (message.isEmpty()) {
            Timber.tag(tag).i("Sent message is Null or empty.")
            return false
        }
        return if (isActive.value) {
            val jsonMessage = JSONObject().put("msg", message)
            socketManager.sendEvent("meeting.chat.msg", jsonMessage)
        } else {
            Timber.tag(tag).i("Chat manager inactive.")
            false
        }
    }

    fun onClearChatHistory(): Boolean {
        if (!meetingFeatures.isClearChatOptionEnabled || !meetingSession.isModerator) {
            Timber.tag(tag).i("Request to clear everyone's chat is only available for moderator and wipe chat feature enabled.")
            return false
        }
        Timber.tag(tag).i("Request to clear everyone's chat.")
        return if (isActive.value) {
            socketManager.sendEvent("meeting.chat.clear", JSONObject())
        } else {
            Timber.tag(tag).i("Clear Chat manager is inactive.")
            false
        }
    }

    /**
     * Method to check is Public chat capable
     */
    fun publicChatCapable(): Boolean {
        return meetingSession.aggregatorResponse.meetingInfo.liveMeetingInfo.chatEnabled
    }
}
