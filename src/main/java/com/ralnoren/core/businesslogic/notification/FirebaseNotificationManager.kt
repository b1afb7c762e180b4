/*
 * Relays Firebase Cloud Messaging callbacks into reactive streams. Each received RemoteMessage is
 * posted to remoteNotification subscribers, and each new token updates the observable fcmToken and
 * is also persisted in DataStore.
 */
package com.ralnoren.core.businesslogic.notification

import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.google.firebase.messaging.RemoteMessage

import io.reactivex.rxjava3.core.Observable

class FirebaseNotificationManager(private val dataStore: DataStore) {

    private val messageEvent = ObservableEvent<RemoteMessage>()
    val remoteNotification: Observable<RemoteMessage> = messageEvent.readOnly()

    /**
     * Built from the token persisted in DataStore, which is read once when the manager is
     * constructed.
     */
    private val fcmTokenVariable = ObservableVariableWithOptional<String>(dataStore.fcmToken)
    val fcmToken: ObservableValueWithOptional<String> = fcmTokenVariable.readonly()

    fun onMessageReceived(message: RemoteMessage) = messageEvent.postEvent(message)

    fun onTokenReceived(token: String) {
        fcmTokenVariable.setValue(token)
        dataStore.fcmToken = token
    }
}
