/*
 * Keeps the camera and app visibility in step with screen sharing. It merges the share manager's
 * state stream with its share events into one simplified state, observed on the UI scheduler. On
 * Started it records whether video was unmuted and turns the camera off. On Stopped it turns the
 * camera back on only if that record is true and the app is resumed, and brings a stopped app to
 * the foreground. The start and stop methods only send requests to the share manager; their
 * effects come back through this same observer. When the client has no presenter share manager,
 * nothing is observed and both methods do nothing.
 */
package com.pelrarex.Base.presentationlogic.event.contentshare

import android.content.Intent

import com.rensatia.RalnoRenClient
import com.rensatia.events.presenter.MuteState
import com.rensatia.events.presenter.PresenterMuteManager
import com.rensatia.inmeeting.content.ContentReceiveManager
import com.rensatia.inmeeting.contentshare.ContentShareAvailability
import com.rensatia.inmeeting.contentshare.ContentShareEvents
import com.rensatia.inmeeting.contentshare.ContentShareManager
import com.rensatia.inmeeting.contentshare.ContentShareState
import com.rensatia.inmeeting.contentshare.ContentShareType
import com.rensatia.utils.LifecycleState
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.businesslogic.event.camera.EventCameraUIManager
import com.pelrarex.Base.businesslogic.utils.ApplicationStateUtils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import org.koin.java.KoinJavaComponent

import timber.log.Timber

/**
 * Manages the content share events in the meeting. Starts content share when requested and
 * turns the camera off while sharing.
 */
class EventContentShareManager(
    ralnorenClient: RalnoRenClient,
    private val applicationUtils: ApplicationStateUtils,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {

    private val contentShareManager: ContentShareManager? = ralnorenClient.presenterContentShareManager
    private val presenterMuteManager: PresenterMuteManager? = ralnorenClient.presenterMuteManager
    /**
     * Resolved from the "InEventScopeId" Koin scope on first use, which is the first Started or
     * Stopped emission, so that scope must be open by then.
     */
    private val cameraUIManager: EventCameraUIManager by lazy {
        KoinJavaComponent.getKoin().getScope("InEventScopeId").get<EventCameraUIManager>()
    }

    /**
     * Set only in the Started branch and read only in the Stopped branch, so a Stop that arrives
     * with no earlier Start leaves the camera alone. Being public, outside code can also change
     * it.
     */
    var videoWasUnmuted = false

    val contentShareState: ObservableValue<ContentShareState>? = contentShareManager?.state
    val contentShareAvailability: ObservableValue<ContentShareAvailability>? = contentShareManager?.contentShareAvailability
    val contentReceiveManager: ContentReceiveManager? = ralnorenClient.presenterContentReceiveManager

    init {
        contentShareManager?.run {
            // combineLatest waits until both streams have emitted once, then re-evaluates on each
            // new value from either. A Hijack stays the latest event, so later Starting or Started
            // states still map to Stopped until a different event arrives.
            compositeDisposable +=
                Observable.combineLatest(state.rxObservable, contentShareEvents) { contentShareState, contentShareEvent ->
                    when {
                        // A stopped share or a hijack both end the share.
                        contentShareState is ContentShareState.Stopped
                                || contentShareEvent is ContentShareEvents.Hijack -> ContentShareState.Stopped
                        // Every other state maps to Starting. Stopped and Starting are used
                        // without construction, so distinctUntilChanged drops their repeats.
                        contentShareState is ContentShareState.Started -> ContentShareState.Started()
                        else -> ContentShareState.Starting
                    }
                }.distinctUntilChanged()
                    .compose(bjnScheduler.applyUIScheduler())
                    .subscribe({ contentShareState ->
                        when (contentShareState) {
                            is ContentShareState.Stopped -> {
                                Timber.tag("EventContentShareManager").i("Content sharing is stopped")
                                // Turn the camera back on if it had been on before sharing started.
                                if (videoWasUnmuted &&
                                    ralnorenClient.lifecycleStateManager.getLifecycleState().value is LifecycleState.Resumed
                                ) {
                                    Timber.tag("EventContentShareManager").i("Turning on camera, when sharing is stopped")
                                    cameraUIManager.turnCameraOn()
                                }
                                // This runs separately from the resumed check above. Resumed and
                                // Stopped cannot both hold, so at most one of the two actions
                                // happens.
                                if (ralnorenClient.lifecycleStateManager.getLifecycleState().value is LifecycleState.Stopped) {
                                    Timber.tag("EventContentShareManager").i("App is in b/g.Bringing to f/g")
                                    // When the content share is stopped, bring the Application to Foreground
                                    applicationUtils.moveApplicationToForeground()
                                }
                            }

                            is ContentShareState.Started -> {
                                Timber.tag("EventContentShareManager").i("Content sharing is started. Backgrounding the app")
                                // Remember whether the camera was on so it can be turned back on when sharing stops.
                                videoWasUnmuted = presenterMuteManager?.getVideoMuteState()?.value == MuteState.UnMuted
                                // The camera is turned off whatever it was before.
                                cameraUIManager.turnCameraOff()
                            }

                            is ContentShareState.Starting -> {
                                Timber.tag("EventContentShareManager").d(" Content share starting state")
                            }
                        }
                    }, {
                        // After an error the subscription ends, so later share changes no longer
                        // move the camera.
                        Timber.tag("EventContentShareManager").e("Error observing content share manager state $it")
                    })
        }
    }

    /**
     * Start sharing what you're rendering to the screen.
     * @param intent - Intent for the screen share.
     */
    fun startContentShare(intent: Intent) {
        Timber.tag("EventContentShareManager").i("Starting content share ")
        // Only requests the share; the camera is turned off when Started arrives through the
        // observer in init.
        contentShareManager?.start(ContentShareType.Screen(intent))
    }

    /**
     * Stop sharing what's being rendered to the screen
     */
    fun stopContentShare() {
        Timber.tag("EventContentShareManager").i("Stopping content share ")
        // Stopped handling, including any camera restore, happens when the observer sees the
        // resulting state.
        contentShareManager?.stop()
    }
}
