/*
 * Creates a high-importance and a default-importance notification channel through the client's
 * notification manager as soon as it is built. It then holds the latest Notify payload in an
 * observable, setting it on receive and resetting it to null once consumed. It also records
 * whether a high-priority notification is active on screen. Sending forwards a main notification
 * and, when a group ID and stack notification are both given, a second one under the tag.
 */
package com.ralnoren.ucaas.common.presentationlogic.notification

import android.app.Notification
import android.app.NotificationManager.IMPORTANCE_DEFAULT
import android.app.NotificationManager.IMPORTANCE_HIGH
import com.rensatia.RalnoRenClient
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.ucaas.common.presentationlogic.notification.UcaasNotificationConstant.HEADS_UP_CHANNEL_ID
import com.ralnoren.ucaas.common.presentationlogic.notification.UcaasNotificationConstant.HEADS_UP_CHANNEL_NAME
import com.ralnoren.ucaas.common.presentationlogic.notification.UcaasNotificationConstant.LOW_PRIORITY_CHANNEL_ID
import com.ralnoren.ucaas.common.presentationlogic.notification.UcaasNotificationConstant.LOW_PRIORITY_CHANNEL_NAME

class UcaasNotificationManager(val bjnClient: RalnoRenClient) {

    /**
     * Starts as null, and holds each received payload until onNotificationDataConsumed clears it.
     */
    private val notificationDataSource =
        ObservableVariableWithOptional<Notify>(null)
    /**
     * Read-only view, so only this class can change the value.
     */
    val notificationData : ObservableValueWithOptional<Notify> = notificationDataSource.readonly()
    /**
     * False until onUpdateHighPriorityNotificationActiveOnScreen is called, and changed only
     * there.
     */
    var isPriorityNotificationEnabled = false
        private set

    init {
        // Both channels are created in init, so they already exist when any method here is called.
        bjnClient.bjNotificationManager.createNotificationChannel(
            HEADS_UP_CHANNEL_ID,
            IMPORTANCE_HIGH,
            HEADS_UP_CHANNEL_NAME,
            true
        )
        bjnClient.bjNotificationManager.createNotificationChannel(
            LOW_PRIORITY_CHANNEL_ID,
            IMPORTANCE_DEFAULT,
            LOW_PRIORITY_CHANNEL_NAME,
            true
        )
    }

    fun clearAndroidNotification(notificationId: Int) {
        bjnClient.bjNotificationManager.clearAndroidNotificationById(notificationId)
    }

    fun onNotificationDataConsumed() {
        notificationDataSource.value = null
    }

    fun onNotificationDataReceive(notify : Notify) {
        notificationDataSource.value = notify
    }

    fun onUpdateHighPriorityNotificationActiveOnScreen(isActive : Boolean){
        isPriorityNotificationEnabled = isActive
    }

    fun sendAndroidNotification(
        notification : Notification? = null,
        notificationId: Int? = null,
        groupNotificationId: Int? = null,
        stackNotification: Notification? = null,
        tag: String? = null
    ) {
        // A null notification skips this send, while notificationId may be null either way.
        notification?.let {
            bjnClient.bjNotificationManager.sendAndroidNotification(
                it,
                notificationId
            )
        }

        // The stack notification is sent only when both groupNotificationId and stackNotification
        // are non-null, independent of the first send, so either can go alone.
        groupNotificationId?.let {
            stackNotification?.let { stackNotification ->
                bjnClient.bjNotificationManager.sendAndroidNotification(
                    stackNotification,
                    tag,
                    groupNotificationId
                )
            }
        }
    }
}
