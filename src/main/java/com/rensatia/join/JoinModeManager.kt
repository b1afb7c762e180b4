/*
 * Keeps the meeting's current join mode and turns it into two outputs: media stream directions,
 * which are handed to the stream enablement manager, and a capability list, which is sent to the
 * backend. App audio capability is the AND of every Boolean contributed through addContributor. A
 * capability update is sent on three triggers: each join mode emission, each change in contributed
 * app audio, and each reconnect of the call. The init block registers streamDirections with the
 * enablement manager and starts all subscriptions. deInit only unregisters streamDirections; the
 * subscriptions live in the injected compositeDisposable and end when its owner disposes it.
 */
package com.rensatia.join

import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.MediaConnectionManager
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.join.model.MeetingCapabilityRequest
import com.rensatia.media.MediaStreamsDirections
import com.rensatia.media.StreamEnablementManager
import com.rensatia.network.manager.CommonMeetingApiManager
import com.ralnoren.rxextensions.Contributor
import com.ralnoren.rxextensions.ContributorHelper
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign

import timber.log.Timber

/**
 * This class manages the @see JoinMode state and how it affects media streams (audio, video, content).
 *
 * This component can be driven in two different ways:
 *  - We can contribute with app audio enablement.
 *  - We can set the desired JoinMode itself, this gets media streams enabled/disabled accordingly and
 *  at the same time it sends the matching meeting capability to the BE.
 */
class JoinModeManager constructor(
    mediaStreamEnablementManager: StreamEnablementManager,
    private val commonMeetingApiManager: CommonMeetingApiManager,
    meetingSession: MeetingSession,
    private val scheduler: BjnScheduler,
    private val mediaConnectionManager: MediaConnectionManager,
    private val compositeDisposable: CompositeDisposable
) : Contributor<Boolean> {
    /**
     * Combines every contributed Boolean observable through computeIsAppAudioCapable. Its current
     * value is read synchronously when stream directions are mapped and when the capability list
     * is built.
     */
    private var appAudioContributor =
        ContributorHelper(this::computeIsAppAudioCapable, compositeDisposable)
    private val streamEnablementManager = mediaStreamEnablementManager
    private val meetingSession = meetingSession

    private val joinModeState = ObservableVariable<JoinMode>(
        initialValue = meetingSession.joinInformation.joinMode, false)
    /**
     * Recomputed from joinModeState alone, so the app audio value is sampled only when a join mode
     * is emitted. For that reason, audio changes are pushed through by re-setting the join mode.
     */
    private val streamDirections = ObservableComputed.create(joinModeState, compositeDisposable) { caps ->
        mapJoinModeToMediaStreamDirections(caps)
    }
    val joinMode = joinModeState.readonly()

    /**
     * An empty list yields true, so with no contributors app audio counts as capable. For example,
     * [true, false] gives false.
     */
    private fun computeIsAppAudioCapable(permissions: List<Boolean>): Boolean {
        return permissions.all { it }
    }

    /**
     * Modes that carry audio copy the app audio value into both audio flags, while ContentOnly and
     * VideoContent force audio off. For example, AudioOnly with app audio false maps to all five
     * flags false.
     */
    private fun mapJoinModeToMediaStreamDirections(joinMode: JoinMode): MediaStreamsDirections {
        return when (joinMode) {
            is JoinMode.AudioVideoContent -> MediaStreamsDirections(
                audioSend = appAudioContributor.contributedObservable.value,
                audioReceive = appAudioContributor.contributedObservable.value,
                videoSend = true,
                videoReceive = true,
                contentSendReceive = true
            )

            is JoinMode.AudioContent -> MediaStreamsDirections(
                audioSend = appAudioContributor.contributedObservable.value,
                audioReceive = appAudioContributor.contributedObservable.value,
                videoSend = false,
                videoReceive = false,
                contentSendReceive = true
            )

            is JoinMode.AudioOnly -> MediaStreamsDirections(
                audioSend = appAudioContributor.contributedObservable.value,
                audioReceive = appAudioContributor.contributedObservable.value,
                videoSend = false,
                videoReceive = false,
                contentSendReceive = false
            )

            is JoinMode.ContentOnly -> MediaStreamsDirections(
                audioSend = false,
                audioReceive = false,
                videoSend = false,
                videoReceive = false,
                contentSendReceive = true
            )

            is JoinMode.VideoContent -> MediaStreamsDirections(
                audioSend = false,
                audioReceive = false,
                videoSend = true,
                videoReceive = true,
                contentSendReceive = true
            )
        }
    }

    /**
     * Reads the participant guid, the connection guid and the join mode at call time, so each
     * request reflects the latest values rather than those captured at subscription.
     */
    private fun updateMeetingCapability() {
        val participantGuid = meetingSession.participantGuid
        val connectionGuid = mediaConnectionManager.connectionGuid.value
        val joinMode = joinMode.value

        // listOfNotNull drops AUDIO when takeIf returns null. For example, AudioVideoContent with
        // app audio false sends [VIDEO, CONTENT], and ContentOnly always sends [CONTENT].
        val capabilityList =
            when (joinMode) {
                is JoinMode.AudioVideoContent -> listOfNotNull(
                    MediaCapability.AUDIO.takeIf {
                        appAudioContributor.contributedObservable.value
                    },
                    MediaCapability.VIDEO,
                    MediaCapability.CONTENT,
                )
                is JoinMode.AudioContent -> listOfNotNull(
                    MediaCapability.AUDIO.takeIf {
                        appAudioContributor.contributedObservable.value
                    },
                    MediaCapability.CONTENT,
                )
                is JoinMode.AudioOnly -> listOfNotNull(
                    MediaCapability.AUDIO.takeIf {
                        appAudioContributor.contributedObservable.value
                    },
                )
                is JoinMode.ContentOnly -> listOfNotNull(
                    MediaCapability.CONTENT,
                )
                is JoinMode.VideoContent -> listOfNotNull(
                    MediaCapability.VIDEO,
                    MediaCapability.CONTENT,
                )
            }

        // retry(3) resubscribes after each failure up to three times, for at most four attempts. A
        // failure after that is only logged and is not surfaced to callers.
        compositeDisposable += commonMeetingApiManager.updateMeetingCapability(
            participantGuid,
            MeetingCapabilityRequest(connectionGuid, capabilityList)
        )
            .retry(3)
            .compose(scheduler.applyCompletableScheduler())
            .subscribe(
                Action {
                    Timber.tag("JoinModeManager")
                        .v("updateMeetingCapability call succeeded from Join Mode Manager")
                },
                Consumer {
                    Timber.tag("JoinModeManager")
                        .v("Failed to update meeting capability $it")
                }
            )
    }

    /**
     * Sets the current JoinMode, which updates the media stream directions
     * and the meeting capability.
     */
    fun setJoinMode(joinMode: JoinMode) {
        Timber.tag("JoinModeManager").i("JoinMode changed $joinMode")
        // Emits to joinMode subscribers, which send the capability update, and to
        // streamDirections, which recomputes the stream directions sent to the enablement manager.
        joinModeState.setValue(joinMode)
    }

    init {
        // Must match the removeContributor call in deInit, otherwise the enablement manager keeps
        // receiving this manager's stream directions.
        streamEnablementManager.addContributor(streamDirections)

        // Every join mode emission, including the initial value if the observable replays it,
        // triggers one capability request on the scheduler.
        compositeDisposable += joinMode.subscribe(
            scheduler.applyScheduler(),
            { joinMode ->
                Timber.tag("JoinModeManager").i("JoinMode " +
                    "changed to $joinMode, updating meeting capability")

                updateMeetingCapability()
            },
            JoinModeErrorLogger
        )

        // Any change in the combined app audio value re-sets the current join mode. This refreshes
        // the audio flags in streamDirections and the AUDIO entry in the capability list.
        appAudioContributor.contributedObservable.let {
            it.subscribe(
                scheduler.applyScheduler(),
                { appAudioCapable ->
                    Timber.tag("JoinModeManager").i("appAudioCapable" +
                        " contributor is update to$appAudioCapable, Updating meeting capability")

                    // Re-applies the current join mode so the meeting capability is updated
                    setJoinMode(joinModeState.value)
                },
                ContributorErrorLogger
            )
        }.addTo(compositeDisposable)

        // Only Reconnected states pass the filter. Each reconnect re-sets the join mode so a new
        // request is built, reading connectionGuid again.
        mediaConnectionManager.callState.rxObservable.filter(ReconnectedCallStatePredicate)
            .compose(scheduler.applyScheduler())
            .subscribe(
                { state ->
                    Timber.tag("JoinModeManager")
                        .i("CallState is Reconnected, Updating meeting capability")

                    // Re-applies the current join mode so the meeting capability is updated
                    setJoinMode(joinModeState.value)
                },
                CallStateErrorLogger
            ).addTo(compositeDisposable)
    }

    /**
     * Contributions feed only the app audio combination, not the join mode itself.
     */
    override fun addContributor(contributor: ObservableValue<Boolean>): Boolean {
        return appAudioContributor.addContributor(contributor)
    }

    /**
     * Does not dispose any subscriptions or reset the join mode.
     */
    internal fun deInit() {
        Timber.tag("JoinModeManager").i("De-initializing JoinMode manager")

        streamEnablementManager.removeContributor(streamDirections)
    }

    override fun removeContributor(contributor: ObservableValue<Boolean>): Boolean {
        return appAudioContributor.removeContributor(contributor)
    }

    /**
     * Objects implementing function types serve as the subscription error handlers. They only log,
     * so after an error the matching stream stops delivering without further notice.
     */
    private object CallStateErrorLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            Timber.tag("JoinModeManager").e("Error observing callConnectionManager.callState " +
                "Observable ${p1.stackTraceToString()}")
        }
    }

    /**
     * Used as the filter for callState, letting only the Reconnected state through.
     */
    private object ReconnectedCallStatePredicate : (CallState) -> Boolean {
        override fun invoke(p1: CallState): Boolean {
            return p1 is CallState.Reconnected
        }
    }

    private object ContributorErrorLogger : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            Timber.tag("JoinModeManager")
                .e("Error observing contributed Observable ${it.stackTraceToString()}")
        }
    }

    private object JoinModeErrorLogger : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            Timber.tag("JoinModeManager")
                .e("Error observing joinMode observable ${p1.stackTraceToString()}")
        }
    }
}
