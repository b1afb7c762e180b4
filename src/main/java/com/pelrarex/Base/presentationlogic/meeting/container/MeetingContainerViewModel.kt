/*
 * Turns notification selections and meeting view state changes into a collapse event for the
 * meeting container screen. During construction it subscribes to the selected-notification stream.
 * Message and meeting-join notifications first request a Collapse state from the meeting view UI
 * manager and are then passed on to the UCaaS notification manager. It also observes that
 * manager's meeting view state and posts only Collapse states to collapseMeetingViewEvent. Both
 * subscriptions run through the client's scheduler and are added to the composite disposable that
 * BaseViewModel also receives, and each logs errors instead of rethrowing.
 */
package com.pelrarex.Base.presentationlogic.meeting.container

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.rensatia.RalnoRenClient
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.ralnoren.ucaas.common.presentationlogic.notification.UcaasNotificationManager
import com.pelrarex.Base.businesslogic.di.EXTENDED_MEETING_APP_SCOPE_ID
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.notification.AppNotificationManagerImpl
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting.MeetingViewState
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting.MeetingViewUIStateManager

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import org.koin.java.KoinJavaComponent

import timber.log.Timber

class MeetingContainerViewModel(
    compositeDisposable: CompositeDisposable,
    ralnoRenClient: RalnoRenClient,
    appNotificationManager: AppNotificationManagerImpl,
    ucaasNotificationManager: UcaasNotificationManager
) : BaseViewModel(compositeDisposable) {

    private val notificationManager = ucaasNotificationManager

    private val collapseMeetingViewLiveData = MutableLiveData<LiveEvent<MeetingViewState>>()

    // Resolved lazily from the extended meeting app scope
    private val meetingViewUIManager: MeetingViewUIStateManager? by lazy {
        KoinJavaComponent.getKoin()
            .getScope(EXTENDED_MEETING_APP_SCOPE_ID)
            .get<MeetingViewUIStateManager>()
    }

    /**
     * Read-only view of the collapse events; only Collapse states are ever posted here.
     */
    val collapseMeetingViewEvent: LiveData<LiveEvent<MeetingViewState>> =
        collapseMeetingViewLiveData

    init {
        compositeDisposable += appNotificationManager.selectedNotification
            .compose(ralnoRenClient.bjnScheduler.applyScheduler())
            .subscribe({
                Timber.tag("MeetingContainerViewModel").i("selectedNotification event received inside meeting")
                // Only these two uriString values are handled; any other selected notification is
                // ignored, neither collapsing the view nor reaching the notification manager.
                when (it.uriString) {
                    "MESSAGE_NOTIFICATION_DATA",
                    "MEETING_JOIN_DATA" -> {
                        meetingViewUIManager?.onUpdateMeetingViewUIState(MeetingViewState.Collapse)
                        notificationManager.onNotificationDataReceive(it)
                    }
                    else -> {
                    }
                }
            },
                { error ->
                    Timber.tag("MeetingContainerViewModel")
                        .e("Error in subscribing selectedNotification: ${error.stackTraceToString()}")
                }
            )

        // When the manager or its state is null, nothing is observed and collapseMeetingViewEvent
        // never fires from this view model.
        meetingViewUIManager?.meetingViewState?.let {
            compositeDisposable += it.rxObservable.compose(ralnoRenClient.bjnScheduler.applyScheduler())
                .subscribe({ state ->
                    if (state == MeetingViewState.Collapse) {
                        collapseMeetingViewLiveData.postEvent(state)
                    } else {
                        Timber.tag("MeetingContainerViewModel").i("Not handled ")
                    }
                },
                    { error ->
                        Timber.tag("MeetingContainerViewModel")
                            .e("Error observing meetingViewState event: ${error.stackTraceToString()}")
                    }
                )
        }

    }
}
