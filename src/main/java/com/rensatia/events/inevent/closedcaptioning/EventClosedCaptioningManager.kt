/*
 * Turns closed captions for an event on and off and relays caption text to the UI through
 * closedCaptionMessage. Starting sends a start request, then fetches channel details, then
 * connects PubNub with the returned credentials and channels. PubNub state, transcripts and empty
 * pushes flow back through subscriptions held in the shared disposables, and transcripts go
 * through the delayed action manager before they are posted. captionDetails and
 * closedCaptioningSessionEnabled are shared between start, stop and the subscriptions. Stopping
 * clears every subscription, so startClosedCaptioning re-installs them on each start.
 */
package com.rensatia.events.inevent.closedcaptioning

import com.rensatia.events.inevent.EventSession
import com.rensatia.events.inevent.EventStateManager
import com.rensatia.events.inevent.EventStatus
import com.rensatia.events.inevent.closedcaptioning.model.EventClosedCaptionLanguage
import com.rensatia.events.network.eventAccessTokenHeader
import com.rensatia.events.network.manager.InEventApiManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.inmeeting.closedcaptioning.model.EventClosedCaptionDetails
import com.rensatia.join.SupportedEventFeatures
import com.rensatia.network.manager.EventClosedCaptioningApiManager
import com.rensatia.pubnub.PubNubConnectionState
import com.rensatia.pubnub.PubNubManager
import com.rensatia.utils.DelayedActionManager
import com.rensatia.utils.DelayedActionMessage
import com.rensatia.utils.DelayedActionType
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.TentativeObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class EventClosedCaptioningManager(
    private val closedCaptioningApiManager: EventClosedCaptioningApiManager,
    private var pubNubManager: PubNubManager,
    private val scheduler: BjnScheduler,
    private val eventSession: EventSession,
    private val supportedFeatures: List<SupportedEventFeatures>,
    private val inEventApiManager: InEventApiManager,
    private val eventWebSocketManager: EventWebSocketManager,
    private val eventStateManager: EventStateManager,
    private val delayedActionManager: DelayedActionManager,
    private val videoInfoDelay: Long,
    private val disposables: CompositeDisposable
) {

    /**
     * Becomes true only after both the start request and the channel-details request succeed, and
     * false only when the stop request completes. The eventStatus handler reads it to decide
     * whether to clear captions.
     */
    private var closedCaptioningSessionEnabled = false

    /**
     * The confirmed state, written directly by the PubNub connection-state handler and forced to
     * Disabled at the end of stop. start and stop write the tentative wrapper instead.
     */
    private val captionStateVariable: ObservableVariable<EventClosedCaptionState> =
        ObservableVariable(EventClosedCaptionState.Disabled)

    private val tentativeCaptionState = TentativeObservableVariable(
        captionStateVariable,
        CC_REQUEST_RESET_DURATION,
        disposables
    )

    /**
     * Built from the session and the current eventGuid value, then rebuilt on every start. The
     * PubNub filters read its eventGuid, and the stop request uses it.
     */
    private var captionDetails = EventClosedCaptionDetails(
        eventToken = eventSession.eventAccessToken.eventToken,
        eventId = eventSession.eventId,
        eventGuid = eventWebSocketManager.eventGuid.value,
        eventPasscode = eventSession.meetingPasscode
    )

    val defaultLanguage = EventClosedCaptionLanguage("English", "en")
    private val languageVariable: ObservableVariable<EventClosedCaptionLanguage> =
        ObservableVariable(defaultLanguage)
    /**
     * changeClosedCaptioningLanguage sets this wrapper at once, while languageVariable changes
     * only after the translate request succeeds.
     */
    private val tentativeLanguage: TentativeObservableVariable<EventClosedCaptionLanguage> =
        TentativeObservableVariable(
            languageVariable,
            CC_REQUEST_RESET_DURATION,
            disposables
        )

    /**
     * The only outlet for caption text. An empty string is posted to clear captions: on stop, on
     * an empty push, and when the event leaves progress.
     */
    private val messageEvent: ObservableEvent<String> = ObservableEvent()

    val currentLanguage = tentativeLanguage.readonly()

    /**
     * The key becomes the first constructor argument and the value the second, in the same order
     * as defaultLanguage. A missing map gives an empty list.
     */
    val listOfLanguages: List<EventClosedCaptionLanguage> =
        eventSession.eventDetailsResponse.translationLanguages?.map { item ->
            EventClosedCaptionLanguage(item.key, item.value)
        } ?: emptyList<EventClosedCaptionLanguage>()

    val closedCaptionMessage: Observable<String> = messageEvent.readOnly()

    val closedCaptionState: ObservableValue<EventClosedCaptionState> =
        tentativeCaptionState.readonly()

    /**
     * Only Started and Resumed count. Every other status returns false.
     */
    private fun isEventInProgress(): Boolean {
        val status = eventStateManager.eventStatus.value
        return status is EventStatus.Started || status is EventStatus.Resumed
    }

    /**
     * The translate request is held in disposables, so a stop before it completes cancels it. An
     * error is only logged, and languageVariable keeps its previous language.
     */
    fun changeClosedCaptioningLanguage(language: EventClosedCaptionLanguage) {
        tentativeLanguage.value = language
        disposables += inEventApiManager
            .translateClosedCaption(
                eventSession.eventAccessToken.eventToken.eventAccessTokenHeader(),
                eventSession.eventId,
                eventWebSocketManager.eventGuid.value,
                language.code
            )
            .compose(scheduler.applyCompletableScheduler())
            .subscribe({ languageVariable.value = language }, ErrorLogger)
    }

    /**
     * After dispose, RxJava disposes anything later added to this CompositeDisposable at once, so
     * a start after this point gets no working subscriptions.
     */
    internal fun deInitialize() {
        if (supportedFeatures.contains(SupportedEventFeatures.EventClosedCaptioning)) {
            stopClosedCaptioning()
            disposables.dispose()
        }
    }

    /**
     * Runs only when the feature is supported. startClosedCaptioning calls it before connecting,
     * because stop clears every subscription it adds.
     */
    internal fun initializeSubscription() {
        if (supportedFeatures.contains(SupportedEventFeatures.EventClosedCaptioning)) {
            // State text is posted at once, not delayed. It passes only when groupGuid matches
            // this event and the consumer state's CLOSED_CAPTIONING flag is set.
            disposables += pubNubManager.pubNubStateMessage
                .compose(scheduler.applyScheduler())
                .subscribe(
                    { message ->
                        if (message.body.groupGuid == captionDetails.eventGuid && message.body.consumerState.CLOSED_CAPTIONING) messageEvent.postEvent(message.body.state)
                    },
                    ErrorLogger
                )

            disposables += pubNubManager.pubNubMessage
                .compose(scheduler.applyScheduler())
                .subscribe(
                    { message ->
                        // Captions are held back by the event's video delay so they match the stream.
                        val transcript = message.body.transcript
                        if (message.body.interim == true && message.body.groupGuId == captionDetails.eventGuid && transcript != null)
                            // The message comes back through the delayedAction subscription below,
                            // tagged with the ClosedCaption type.
                            delayedActionManager.postMessage(DelayedActionMessage(DelayedActionType.ClosedCaption.messageType, transcript), videoInfoDelay)
                    },
                    ErrorLogger
                )
            // An empty push clears the displayed caption.
            disposables += pubNubManager.emptyMessagePush
                .compose(scheduler.applyScheduler())
                .subscribe(
                    { messageEvent.postEvent("") },
                    ErrorLogger
                )

            // Connection changes write the confirmed state directly. Any state other than these
            // three is only logged.
            disposables += pubNubManager.pubNubConnectionState
                .subscribe(
                    scheduler.applyScheduler(),
                    { connectionState ->
                        when (connectionState) {
                            is PubNubConnectionState.Connecting -> captionStateVariable.value = EventClosedCaptionState.Enabling
                            is PubNubConnectionState.Connected -> captionStateVariable.value = EventClosedCaptionState.Enabled
                            is PubNubConnectionState.Disconnected -> captionStateVariable.value = EventClosedCaptionState.Disabled
                            else -> Timber.tag("EventClosedCaptioningManager").d("Other PubNubConnectionState $connectionState")
                        }
                    },
                    ErrorLogger
                )

            // On every status emission, captions are cleared if a session was started and the
            // event is no longer in progress.
            disposables += eventStateManager.eventStatus
                .subscribe(
                    scheduler.applyScheduler(),
                    { if (closedCaptioningSessionEnabled && !isEventInProgress()) messageEvent.postEvent("") },
                    ErrorLogger
                )

            disposables += delayedActionManager.delayedAction
                .compose(scheduler.applyScheduler())
                .subscribe(
                    {
                        // The status is checked again at delivery time. A transcript queued while
                        // the event ran is dropped if the event is no longer in progress when its
                        // delay ends.
                        if (it.messageType == DelayedActionType.ClosedCaption.messageType && isEventInProgress())
                            messageEvent.postEvent(it.message as String)
                    },
                    ErrorLogger
                )
        }
    }

    /**
     * Proceeds only when PubNub is Disconnected and the confirmed state is Disabled. For example,
     * a second call while the state is Enabling only logs.
     */
    fun startClosedCaptioning() {
        if (pubNubManager.pubNubConnectionState.value is PubNubConnectionState.Disconnected
            && captionStateVariable.value == EventClosedCaptionState.Disabled
        ) {
            tentativeCaptionState.value = EventClosedCaptionState.Enabling
            Timber.tag("EventClosedCaptioningManager")
                .i("Calling CC API to start closed captioning")
            // Rebuilt here so that an eventGuid which arrived after construction is used for the
            // filters and for the stop request.
            captionDetails = EventClosedCaptionDetails(
                eventToken = eventSession.eventAccessToken.eventToken,
                eventId = eventSession.eventId,
                eventGuid = eventWebSocketManager.eventGuid.value,
                eventPasscode = eventSession.meetingPasscode
            )
            // Subscriptions are installed before connect, so connection-state changes and early
            // messages are not missed.
            initializeSubscription()
            // The channel-details request starts only after the start request completes. On
            // success, PubNub connects with the channel name values, and its connection states
            // then drive captionStateVariable. On failure the tentative state is reset, and
            // closedCaptioningSessionEnabled stays false.
            disposables += closedCaptioningApiManager.startClosedCaptioning(captionDetails)
                .compose(scheduler.applyCompletableScheduler())
                .andThen(
                    closedCaptioningApiManager.getPubNubChannelDetails(captionDetails)
                        .compose(scheduler.applySingleScheduler())
                ).subscribe(
                    { response ->
                        closedCaptioningSessionEnabled = true
                        pubNubManager.connect(
                            response.pubnubCredentials,
                            response.channelNames.map { it.value })
                    },
                    { e: Throwable ->
                        tentativeCaptionState.reset()
                        Timber.tag("EventClosedCaptioningManager")
                            .e("Error occurred in closedCaptioningApiManager.startClosedCaptioning ${e.stackTraceToString()}")
                    }
                )

        } else {
            Timber.tag("EventClosedCaptioningManager")
                .i("Pubnub connection status is ${pubNubManager.pubNubConnectionState.value}")
        }
    }

    /**
     * The empty post and the tentative Disabled state come before clear, so the UI is updated even
     * though later messages are dropped.
     */
    fun stopClosedCaptioning() {
        messageEvent.postEvent("")
        tentativeCaptionState.value = EventClosedCaptionState.Disabled
        // Clearing drops every subscription, including the PubNub handlers and any pending start
        // or language request; the stop request is kept out of disposables so it is not
        // cancelled with them or by deInitialize.
        disposables.clear()
        // If this request fails, the tentative state is reset and closedCaptioningSessionEnabled
        // stays true.
        closedCaptioningApiManager.stopClosedCaptioning(captionDetails)
            .compose(scheduler.applyCompletableScheduler())
            .subscribe(
                { closedCaptioningSessionEnabled = false },
                { e: Throwable ->
                    tentativeCaptionState.reset()
                    Timber.tag("EventClosedCaptioningManager")
                        .e("Error occurred in closedCaptioningApiManager.stopClosedCaptioning ${e.stackTraceToString()}")
                }
            )
        // The disconnect does not wait for the stop request to finish.
        pubNubManager.disconnect()
        // The connection-state subscription was cleared above, so Disconnected would not reach
        // captionStateVariable. It is set here directly.
        captionStateVariable.value = EventClosedCaptionState.Disabled
    }

    /**
     * Shared onError handler. An error ends the stream it came from, and that stream stays ended
     * until initializeSubscription runs again.
     */
    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            Timber.tag("EventClosedCaptioningManager").e(e.stackTraceToString())
        }
    }

    companion object {
        /**
         * Passed to both tentative wrappers, for the caption state and the language.
         */
        internal const val CC_REQUEST_RESET_DURATION = 3000L
    }
}
