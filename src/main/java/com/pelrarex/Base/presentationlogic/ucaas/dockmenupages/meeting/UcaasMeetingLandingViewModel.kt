/*
 * Holds the meeting landing screen's state. At construction it subscribes to the floating-action
 * UI state stream and republishes each value as LiveData, and it exposes the selected-notification
 * stream unchanged. Feature flags come from provisioning and billing. Multitasking status is
 * computed on demand from the call-in-progress check and a view state looked up in a Koin scope
 * that may be absent.
 */
package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting

import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.ucaasmeetinglanding.VideoEffectPageEvent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.login.BillingStatus
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.MeetingFloatingActionUIState
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.ralnoren.ucaas.common.presentationlogic.notification.Notify
import com.pelrarex.Base.businesslogic.di.EXTENDED_MEETING_APP_SCOPE_ID
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting.MeetingViewState
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting.MeetingViewUIStateManager

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign

import org.koin.java.KoinJavaComponent

import timber.log.Timber

@StabilityInferred(parameters = 0)
class UcaasMeetingLandingViewModel(
    private val ralnoRenClient: RalnoRenClient,
    userProvisioningManager: UserProvisioningManager,
    userManager: UserManager,
    disposable: CompositeDisposable,
    moduleUIEventsManager: ModuleUIEventsManager
) :
    BaseViewModel(disposable) {

    /**
     * Written only by the init subscription; observers get it read-only through
     * floatingOptionsUIState.
     */
    private val mutableFloatingOptionsUIState = MutableLiveData<MeetingFloatingActionUIState>()
    val floatingOptionsUIState: LiveData<MeetingFloatingActionUIState> =
        mutableFloatingOptionsUIState

    val selectedNotification: Observable<Notify> = moduleUIEventsManager.selectedNotification

    private val provisioningManager: UserProvisioningManager = userProvisioningManager

    val videoEffectPageEvent: LiveData<VideoEffectPageEvent> = MutableLiveData()

    /**
     * Because this is a getter, provisioning is queried on every read, whereas isMeetNowEnabled is
     * fixed once at construction.
     */
    val isUcaasEnabled: Boolean
        get() = !provisioningManager.isMeetingOnlyFeature()
    val isMeetNowEnabled: Boolean = userManager.meetMeBillingStatus() is BillingStatus.Enabled

    init {
        // An error terminates the stream, so after the error log no further states reach
        // floatingOptionsUIState.
        val stateUpdateDisposable: Disposable =
            moduleUIEventsManager.meetingFloatingActionsUIState.compose(ralnoRenClient.bjnScheduler.applyScheduler())
                .subscribe({
                    Timber.tag("UcaasMeetingLandingViewModel")
                        .d("MeetingFloatingActionsUIState:$it")
                    // postValue works from any thread and delivers on the main thread; values
                    // posted before delivery collapse to the latest.
                    mutableFloatingOptionsUIState.postValue(it)
                }, {
                    Timber.tag("UcaasMeetingLandingViewModel")
                        .e("error occurred moduleUIEventsManager.meetingFloatingActionsUIState ${it.stackTraceToString()}")
                })
        // Disposing the shared CompositeDisposable ends this subscription.
        disposable += stateUpdateDisposable
    }

    /**
     * Returns null instead of throwing when the scope or the definition is missing, logging the
     * exception, and repeats the lookup on every call.
     */
    private fun findMeetingViewUIStateManager(): MeetingViewUIStateManager? {
        var meetingViewUIStateManager: MeetingViewUIStateManager? = null
        try {
            meetingViewUIStateManager =
                KoinJavaComponent.getKoin().getScope(EXTENDED_MEETING_APP_SCOPE_ID)
                    .get<MeetingViewUIStateManager>()
        } catch (e: Exception) {
            Timber.tag("UcaasMeetingLandingViewModel")
                .e("MeetingViewUIManager instance not initialised: {${e.stackTraceToString()}}")
        }
        return meetingViewUIStateManager
    }

    fun isMultiTaskingActive(): Boolean {
        // Example: a call in progress with state Hide gives true, while no manager found compares
        // null and gives false. With no call, the result is false and no lookup happens.
        return if (ralnoRenClient.joinManager.isCallInProgress()) {
            (findMeetingViewUIStateManager()?.meetingViewState?.value == MeetingViewState.Collapse
                    || findMeetingViewUIStateManager()?.meetingViewState?.value == MeetingViewState.Hide)

        } else {
            false
        }
    }

    companion object
}
