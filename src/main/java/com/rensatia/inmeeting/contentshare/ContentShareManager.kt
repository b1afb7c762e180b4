/*
 * Entry point that picks and drives one ContentShare for the meeting. start rejects the request
 * when availability is UnAvailable; otherwise it resolves a ScreenShare or HDMIShare from the Koin
 * scope, mirrors that share's later states into its own state, forwards its events, and only then
 * calls the share's start. Reaching Started adds orientation and call-disconnect watchers.
 * Reaching Stopped clears every subscription in disposables, including the state and event
 * forwarding, so each start builds them anew. stop delegates to the current share unless the
 * mirrored state is already Stopped.
 */
package com.rensatia.inmeeting.contentshare

import android.os.Bundle
import com.rensatia.RalnoRenClientComponent
import com.rensatia.contentShare.ContentShareAvailabilityManager
import com.rensatia.di.inmeeting.IN_MEETING_SCOPE_ID
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.MediaConnectionManager
import com.rensatia.inmeeting.contentshare.HDMI.HDMIShare
import com.rensatia.inmeeting.contentshare.screenshare.ScreenShare
import com.rensatia.notification.BJNotificationManager
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.GeneralInfo
import com.rensatia.utils.DeviceOrientationManager
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.core.error.ScopeNotCreatedException
import org.koin.core.scope.Scope
import timber.log.Timber

class ContentShareManager(
    private val deviceOrientationManager: DeviceOrientationManager,
    private val mediaConnectionManager: MediaConnectionManager,
    private val bjnScheduler: BjnScheduler,
    private val bjnBJNotificationManager: BJNotificationManager,
    private val contentShareAvailabilityManager: ContentShareAvailabilityManager
) : RalnoRenClientComponent {
    /**
     * Replaced on each start and kept so that stop and orientation changes reach the share last
     * resolved.
     */
    private var contentShare: ContentShare? = null
    private val tag = "ContentShareManager"
    private val disposables = CompositeDisposable()
    /**
     * Starts Stopped, so a stop before any share has emitted a change returns early.
     */
    private val stateVariable = ObservableVariable<ContentShareState>(ContentShareState.Stopped)

    // Falls back to the event scope when the in-meeting scope has not been created
    private val scopeProvider = {
        try {
            getKoin().getScope(IN_MEETING_SCOPE_ID)
        } catch (exception: ScopeNotCreatedException) {
            getKoin().getScope("EventScopeId")
        }
    }
    private val initiatedEvent = ObservableEvent<Boolean>(false)
    val contentShareInitiated = initiatedEvent.readOnly()
    val state = stateVariable.readonly()
    private val eventSource = ObservableEvent<ContentShareEvents>()
    val contentShareEvents = eventSource.readOnly()

    val contentShareAvailability = contentShareAvailabilityManager.contentShareAvailability

    fun start(contentShareType: ContentShareType) {
        Timber.tag(tag).i("Requesting to start content share")
        if (contentShareAvailability.value is ContentShareAvailability.UnAvailable) {
            Timber.tag(tag).i("Content share is Unavailable")
            eventSource.postEvent(ContentShareEvents.Error(ContentShareErrorType.Unavailable))
            return
        }
        // Posted only after the availability check passes, so an unavailable request emits an
        // Error event but no initiated signal.
        initiatedEvent.postEvent(true)
        contentShare = when (contentShareType) {
            is ContentShareType.Screen -> {
                Timber.tag(tag).i("Getting ScreenShare instance")
                (scopeProvider() as Scope).get<ScreenShare>()
            }

            is ContentShareType.HDMI -> {
                Timber.tag(tag).i("Getting HDMI share instance")
                (scopeProvider() as Scope).get<HDMIShare>()
            }
        }

        // skip(1) drops the first emission so only later state changes are mirrored and acted on.
        // Example: Starting updates state but sends no notification and changes no subscriptions;
        // Started sends GeneralInfo(true) and adds watchers; Stopped sends GeneralInfo(false) and
        // clears everything.
        contentShare?.contentShareState?.rxObservable
            ?.compose(bjnScheduler.applyScheduler())
            ?.skip(1)
            ?.subscribe({ contentShareState ->
                stateVariable.value = contentShareState
                notifyContentShareState(contentShareState)
                when (contentShareState) {
                    is ContentShareState.Started -> addSubscriptionsOnContentStart()
                    // Clearing here disposes this very subscription too, so after a stop the
                    // manager no longer hears this share until start is called again.
                    ContentShareState.Stopped -> clearSubscriptionsOnContentStop()
                    else -> Unit
                }
            }, {
                Timber.tag(tag).e("Error in content share state : $it")
            })
            ?.let { disposables.add(it) }

        contentShare?.contentShareEvents
            ?.compose(bjnScheduler.applyScheduler())
            ?.subscribe({ contentShareEvent ->
                eventSource.postEvent(contentShareEvent)
            }, {
                Timber.tag(tag).e("Error in content share events : $it")
            })
            ?.let { disposables.add(it) }

        // Called last so the forwarding subscriptions are already in place when the share begins
        // changing state or posting events.
        contentShare?.start(contentShareType)
    }

    fun stop() {
        Timber.tag(tag).i("Stopping content share")
        // Compares the mirrored state, which only reflects changes seen after subscription.
        if (state.value == ContentShareState.Stopped) {
            Timber.tag(tag).i("Content sharing is Already stopped")
            return
        }
        contentShare?.stop()
    }

    private fun addSubscriptionsOnContentStart() {
        // skip(1) ignores the first orientation emission so only later changes reach
        // onOrientationChange.
        disposables += deviceOrientationManager.orientation.rxObservable
            .compose(bjnScheduler.applyScheduler())
            .skip(1)
            .subscribe({
                contentShare?.onOrientationChange()
            }, {
                Timber.tag(tag).e("Error in orientation change : $it")
            })
        // Filtering before compose moves only Disconnected states onto the scheduler; a disconnect
        // while sharing stops it through the same path as a user stop.
        disposables += mediaConnectionManager.callState.rxObservable
            .filter { callState -> callState is CallState.Disconnected }
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                stop()
            }, {
                Timber.tag(tag).e("Error in call state : $it")
            })
    }

    private fun clearSubscriptionsOnContentStop() {
        Timber.tag(tag).i("Clearing content sharing subscriptions ")
        disposables.clear()
    }

    private fun notifyContentShareState(contentShareState: ContentShareState) {
        Timber.tag(tag).i("Content Share State : $contentShareState")
        val isStarted = contentShareState is ContentShareState.Started
        // Only Started and Stopped notify; Starting sends nothing.
        if (isStarted || contentShareState == ContentShareState.Stopped) {
            val generalInfo = GeneralInfo(isStarted)
            val bundle = Bundle()
            bundle.putParcelable("BJN_NOTIFICATION_META_DATA", generalInfo)
            bjnBJNotificationManager.sendInAppNotification(BJNotification(bundle))
        }
    }
}
