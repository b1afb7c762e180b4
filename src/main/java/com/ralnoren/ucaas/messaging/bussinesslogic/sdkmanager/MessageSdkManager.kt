package com.ralnoren.ucaas.messaging.bussinesslogic.sdkmanager

import com.pelvatix.messaging.sdk.api.NotificationMessage
import com.pelvatix.messaging.sdk.api.NotificationType
import com.pelvatix.messaging.sdk.api.VerizonMessagingSdk
import com.pelvatix.messaging.sdk.repo.ContactRepository
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import io.reactivex.rxjava3.core.Observable

/**
 * App side of the messaging SDK: turns the SDK's new-message callbacks into [NotificationData]
 * events (sender looked up in the contact cache) and keeps the unread count for badges.
 */
class MessageSdkManager(
    private val messagingSdk: VerizonMessagingSdk,
    private val contactRepository: ContactRepository,
    moduleUIEventsManager: ModuleUIEventsManager
) {
    private val newMessageReceivedInternal = ObservableEvent<NotificationData>(false)
    val newMessgeReceived: Observable<NotificationData>? = newMessageReceivedInternal.readOnly()

    val removeMeetingNotificationStack: Observable<Long> = moduleUIEventsManager.removeMeetingNotificationStack

    private val unreadMessageCountInternal = ObservableVariable(0L)
    val unreadMessageCount: ObservableValue<Long> = unreadMessageCountInternal.readonly()

    fun handleNewMessageNotification(type: NotificationType, message: NotificationMessage) {
        unreadMessageCountInternal.value = messagingSdk.unreadCount
        newMessageReceivedInternal.postEvent(
            NotificationData(message, type, contactRepository.getFromCache(message.from))
        )
    }
}
