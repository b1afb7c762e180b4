/*
 * Lets commute-mode UI send in-app notifications through the client's notification manager, and
 * reach the microphone UI manager held in the in-meeting Koin scope.
 */
package com.pelrarex.Base.presentationlogic.meeting.media.commute

import com.rensatia.RalnoRenClient
import com.rensatia.notification.model.BJNotification
import com.pelrarex.Base.businesslogic.di.IN_MEETING_APP_SCOPE_ID
import com.pelrarex.Base.businesslogic.meeting.mic.MicUIManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent

class CommuteModeViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable,
) :
    BaseViewModel(compositeDisposable), KoinComponent {

    /**
     * Resolved lazily on first access, so the scope named by IN_MEETING_APP_SCOPE_ID must already
     * be open then.
     */
    val micUIManager: MicUIManager? by lazy {
        getKoin().getScope(IN_MEETING_APP_SCOPE_ID)
            .get<MicUIManager>()
    }

    fun showNotificationOnUI(bjnNotification: BJNotification) {
        ralnoRenClient.bjNotificationManager.sendInAppNotification(bjnNotification)

    }
}
