/*
 * Drives closed captioning for one meeting. Starting calls the captioning API, fetches PubNub
 * channel details and connects PubNub; stopping calls the stop API and disconnects. Subscriptions
 * set up in init forward caption state strings, interim transcripts and empty pushes for this
 * meeting's GUID into one message stream, and they map PubNub connection changes onto the caption
 * state. A tentative wrapper lets start and stop show Enabling or Disabled at once, and it is
 * reset() when an API call fails. Every subscription except the stop request is added to the
 * injected CompositeDisposable, which deInit disposes.
 */
package com.rensatia.inmeeting.closedcaptioning

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.closedcaptioning.model.ClosedCaptionMeetingDetails
import com.rensatia.inmeeting.model.MeetingFeatures
import com.rensatia.network.manager.ClosedCaptioningApiManager
import com.rensatia.pubnub.PubNubConnectionState
import com.rensatia.pubnub.PubNubManager
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.TentativeObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * This class will provide CC functionality (handles pubnub -> api sequencing)/ This class will manage the pubnub
 * connection for the user for CC functionality.
 */
class ClosedCaptioningManager(
    private val apiManager: ClosedCaptioningApiManager,
    private var pubNubManager: PubNubManager,
    private val scheduler: BjnScheduler,
    meetingSession: MeetingSession,
    features: MeetingFeatures,
    private val disposables: CompositeDisposable
) {

    private val tag = "ClosedCaptioningManager"
    /**
     * Set to true only after both the start request and the channel-details fetch succeed, and
     * deInit depends on it.
     */
    private var started: Boolean = false
    private var pubNubGroupGuid: String? = null

    /**
     * This is the confirmed state. Only the PubNub connection-state subscription writes it, and it
     * begins as Disabled.
     */
    private val captionState = ObservableVariable<ClosedCaptionState>(ClosedCaptionState.Disabled)
    /**
     * startClosedCaptioning and stopClosedCaptioning write tentative values here, and API failures
     * reset them. closedCaptionState exposes this wrapper rather than captionState.
     */
    private val tentativeCaptionState =
        TentativeObservableVariable(captionState, 3000L, disposables)
    private val meetingDetails = ClosedCaptionMeetingDetails(
        meetingToken = meetingSession.meetingToken,
        meetingPasscode = meetingSession.joinInformation.passCode,
        meetingGuid = meetingSession.liveMeetingInfo.meetingGuid,
        0
    )
    /**
     * This single stream carries state strings, transcripts and empty strings alike, so
     * subscribers receive all three kinds.
     */
    private val messageEvent = ObservableEvent<String>()
    val closedCaptionMessage: Observable<String> = messageEvent.readOnly()
    val closedCaptionState: ObservableValue<ClosedCaptionState> = tentativeCaptionState.readonly()
    val isClosedCaptioningFeatureAvailable = features.isClosedCaptionCapable

    init {
        disposables += pubNubManager.pubNubStateMessage.compose(
            scheduler.applyScheduler()
        ).subscribe(
            { message ->
                val closedCaptioning = message.body.consumerState.CLOSED_CAPTIONING
                val meetingGuid = message.body.groupGuid
                val state = message.body.state

                // Only messages for this meeting with the closed-captioning consumer flag set are
                // forwarded. All others are dropped without logging.
                if (meetingGuid == meetingDetails.meetingGuid && closedCaptioning) {
                    Timber.tag(tag).i("Received cc state: $message")
                    messageEvent.postEvent(state)
                }
            },
            {
                Timber.tag(tag).e("Error occurred in pubNubManager.pubNubMessage subscription $it")
            }
        )

        //PubNubTranscipt ClosedCaption
        disposables += pubNubManager.pubNubMessage.compose(
            scheduler.applyScheduler()
        ).subscribe(
            { message ->
                val groupGuid = message.body.groupGuId
                val mIsInterim = message.body.interim
                // Only interim transcripts pass. A null or false interim flag, another meeting's
                // GUID or a null transcript causes the message to be dropped.
                if (mIsInterim != null && groupGuid == meetingDetails.meetingGuid && mIsInterim) {
                    val messageTranscript = message.body.transcript
                    if (messageTranscript != null)
                        messageEvent.postEvent(messageTranscript)
                }
            },
            {
                Timber.tag(tag).e("Error occurred in pubNubManager.pubNubMessage subscription $it")
            }
        )

        disposables += pubNubManager.emptyMessagePush.compose(
            scheduler.applyScheduler()
        ).subscribe(
            {
                Timber.tag(tag).i("Received empty message")
                // An empty push reaches subscribers as an empty caption string.
                messageEvent.postEvent("")
            },
            {
                Timber.tag(tag).e("Error occurred in pubNubManager.emptyMessagePush subscription $it")
            }
        )

        disposables += pubNubManager.pubNubConnectionState.subscribe(
            scheduler.applyScheduler(),
            { connectionState ->
                Timber.tag(tag).i(" pubNubConnectionState changed to: $connectionState")
                // Connection changes write the confirmed state directly. For example, Connecting
                // gives Enabling and Connected gives Enabled. Any other connection state is only
                // logged and leaves the caption state unchanged.
                when (connectionState) {
                    is PubNubConnectionState.Connecting -> {
                        captionState.value = ClosedCaptionState.Enabling
                    }
                    is PubNubConnectionState.Connected -> {
                        captionState.value = ClosedCaptionState.Enabled
                    }
                    is PubNubConnectionState.Disconnected -> {
                        captionState.value = ClosedCaptionState.Disabled
                    }
                    else -> {
                        Timber.tag(tag).d("Other PubNubConnectionState $connectionState")
                    }
                }
            },
            {
                Timber.tag(tag).e("Error occurred in pubNubConnectionState subscription $it")
            }
        )
    }

    /**
     * This does nothing unless a start has succeeded. It issues the stop first, then disposes the
     * shared disposables, which also ends the init subscriptions.
     */
    internal fun deInit() {
        if (started) {
            stopClosedCaptioning()
            disposables.dispose()
        }
    }

    fun startClosedCaptioning() {
        // Captioning starts only when PubNub is Disconnected and the confirmed state is Disabled.
        // For example, while PubNub is Connecting or captions are Enabled, the call only logs the
        // connection state.
        if (pubNubManager.pubNubConnectionState.value is PubNubConnectionState.Disconnected &&
            captionState.value == ClosedCaptionState.Disabled
        ) {
            tentativeCaptionState.value = ClosedCaptionState.Enabling
            Timber.tag(tag).i("Calling CC API to start closed captioning")
            // The start API must complete before channel details are requested. A failure in
            // either call goes to the same error handler.
            disposables += apiManager.startClosedCaptioning(meetingDetails)
                .compose(scheduler.applyCompletableScheduler())
                .andThen(
                    apiManager.getPubNubChannelDetails(meetingDetails)
                        .compose(scheduler.applyScheduler())
                )
                .subscribe(
                    {
                        started = true
                        // The Enabled state follows only when PubNub later reports Connected,
                        // through the connection-state subscription.
                        pubNubManager.connect(it.pubnubCredentials, it.channelNames)
                        pubNubGroupGuid = meetingDetails.meetingGuid.toString()
                    },
                    {
                        // If either request fails, the tentative Enabling value is reset and
                        // PubNub is never connected.
                        tentativeCaptionState.reset()
                        Timber.tag(tag).e("Error occurred in closedCaptioningApiManager.startClosedCaptioning $it")
                    }
                )
        } else {
            Timber.tag(tag).i("Pubnub connection status is ${pubNubManager.pubNubConnectionState.value}")
        }
    }

    fun stopClosedCaptioning() {
        // Disabled is shown at once, without checking whether captioning was ever started.
        tentativeCaptionState.value = ClosedCaptionState.Disabled
        var subscription: Disposable? = null
        // This request is not added to disposables, so deInit disposing them right after calling
        // this does not cancel it. Instead it disposes itself on completion.
        subscription = apiManager
            .stopClosedCaptioning(meetingDetails)
            .compose(scheduler.applyCompletableScheduler())
            .doOnComplete { subscription?.dispose() }
            .subscribe(
                {
                    pubNubManager.disconnect()
                },
                {
                    tentativeCaptionState.reset()
                    Timber.tag(tag).e("Error occurred in closedCaptioningApiManager.stopClosedCaptioning $it")
                }
            )
        // PubNub disconnects immediately, without waiting for the stop request. A successful
        // request disconnects it again.
        pubNubManager.disconnect()
    }
}
