/*
 * Lets commute-mode UI reach the microphone manager in Koin's in-event scope and forwards in-app
 * notifications to the client.
 */
package com.pelrarex.Base.presentationlogic.event.media.commute

import com.rensatia.RalnoRenClient
import com.rensatia.notification.model.BJNotification
import com.pelrarex.Base.businesslogic.event.mic.EventMicUIManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.component.KoinComponent

class EventCommuteModeViewModel(
        private val ralnoRenClient: RalnoRenClient,
        compositeDisposable: CompositeDisposable,
) :
        BaseViewModel(compositeDisposable),
        KoinComponent {

    /**
     * Looked up on first access only; Koin's getScope fails if no scope with this id exists at
     * that moment.
     */
    val micUIManager: EventMicUIManager? by lazy {
        getKoin().getScope("InEventScopeId")
                .get<EventMicUIManager?>(EventMicUIManager::class, null, null)
    }

    fun showNotificationOnUI(bjnNotification: BJNotification) {
        ralnoRenClient.bjNotificationManager.sendInAppNotification(bjnNotification)
    }
}
