/*
 * Ends an active meeting if the app stays in the background for 30 seconds. On background it turns
 * the camera off and schedules a one-shot timer in an injected CompositeDisposable. On foreground
 * it turns the camera back on and clears that container, which cancels any pending timer so the
 * meeting continues.
 */
package com.pelrarex.Base.presentationlogic.meeting.lifecycle

import com.rensatia.RalnoRenClient
import com.rensatia.utils.LifecycleStateManager
import com.ralnoren.core.businesslogic.analytics.util.AnalyticsUtils
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class PortalMeetingBackgroundManager(
    private val ralnoRenClient: RalnoRenClient,
    lifecycleStateManager: LifecycleStateManager,
    private val analyticsUtils: AnalyticsUtils,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) :
    ApplicationBackgroundManager(ralnoRenClient, lifecycleStateManager, bjnScheduler, compositeDisposable),
    KoinComponent {

    /**
     * Resolved from Koin on first use; in this class it holds only the background timer, so
     * clearing it affects nothing else added here.
     */
    private val disposablesLazy = inject<CompositeDisposable>()

    override fun onBackground() {
        Timber.tag("PortalMeetingBackgroundManager").i("App Backgrounded")
        turnCameraOffForMeetings()
        // Each background call adds a new timer. Unless onForeground clears it within 30 seconds,
        // it fires once and ends the meeting. No scheduler is given, so it runs on RxJava's
        // computation scheduler.
        disposablesLazy.value.add(
            Single.timer(
                30,
                TimeUnit.SECONDS
            )
                .subscribe({
                    Timber.tag("PortalMeetingBackgroundManager").i("Ending meeting in background")
                    endMeeting()
                }, TimerErrorLogger)
        )
    }

    override fun onForeground() {
        Timber.tag("PortalMeetingBackgroundManager").i("App Foregrounded")
        turnCameraOnForMeetings()
        // clear() cancels the pending timer but, unlike dispose(), leaves the container usable for
        // the next onBackground.
        disposablesLazy.value.clear()
    }

    private fun endMeeting() {
        ralnoRenClient.joinManager.leaveMeeting()
        // Overwrites the persisted layout, video and audio preference properties with empty
        // strings after leaving.
        ralnoRenClient.analyticsManager.trackPersistedProperties(mapOf(
            "meetingLayout" to "",
            "videoPreference" to "",
            "audioPreference" to "",
        ))
        analyticsUtils.trackMeetingHangup("backgroundEnd")
    }

    /**
     * The timer's error callback only logs, so a failed timer leaves the meeting running.
     */
    private object TimerErrorLogger : (Throwable) -> Unit {

        override fun invoke(throwable: Throwable) {
            Timber.tag("PortalMeetingBackgroundManager")
                .e("Error in Single timer for back grounded meeting $throwable")
        }
    }

    companion object
}
