/*
 * Tracks which interpretation language the user hears, sends each choice to the media provider,
 * and confirms it from the provider's results. A call to select sets the tentative wrapper, posts
 * Started and sends a numbered request. A status-0 result then writes the last requested language
 * into the confirmed variable and posts Success, while any other status posts Failed. When the
 * meeting has the feature, call-state changes start or stop the provider's config service, and a
 * reconnect resends the last request. A later Stopped interpretation state puts the confirmed
 * selection back to the original-language default.
 */
package com.rensatia.inmeeting.liveinterpretation

import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.MediaConnectionManager
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.livemeeting.LiveMeetingManager
import com.rensatia.inmeeting.model.MeetingFeatures
import com.rensatia.join.model.InterpretationLanguage
import com.rensatia.media.MediaProvider
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.TentativeObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**Manages language selection for live interpretation*/
class LiveInterpretationManager(
    private val mediaProvider: MediaProvider,
    liveMeetingManager: LiveMeetingManager,
    meetingFeatures: MeetingFeatures,
    mediaConnectionManager: MediaConnectionManager,
    bjnScheduler : BjnScheduler,
    meetingSession: MeetingSession,
    compositeDisposable: CompositeDisposable,
) {


    /**
     * Original-language entry with the multiple-channel flag off; it is the starting value and is
     * restored when interpretation stops.
     */
    private var defaultLanguage = SelectedLanguage(
        InterpretationLanguage(ORIGINAL_LANGUAGE_CODE,"",ORIGINAL_LANGUAGE_CODE),
        false
    )

    /**
     * Last language passed to select, kept through stops; while null, results confirm nothing and
     * a reconnect resends nothing.
     */
    private var requestedLanguage: InterpretationLanguage? = null
    /**
     * Flag of the latest request after original language forces it to false; shared by the result
     * handler and the reconnect resend.
     */
    private var multipleIncomingChannel = false
    /**
     * Source of request ids; results are not matched against it.
     */
    private var requestCounter = 0

    /**
     * Confirmed selection, written only on a status-0 result or the stop reset.
     */
    private val selectedLanguageVariable = ObservableVariable (defaultLanguage)
    /**
     * Wraps the confirmed value with a 3000 ms argument; its disposal is tied to the shared
     * composite.
     */
    private val tentativeSelectedLanguage = TentativeObservableVariable(
            selectedLanguageVariable.readonly(),
            3000L,
            compositeDisposable
        )

    /**This event is for subscribers to know the status of select or deselect of language*/
    private val languageSelectionStatusEvent = ObservableEvent<LanguageSelectionStatus>()
    /**
     * Each select call posts Started; a nonempty result later posts Success or Failed.
     */
    val languageSelectionStatus: Observable<LanguageSelectionStatus> = languageSelectionStatusEvent.readOnly()

    /**This live interpretation state to get the state of live interpretation*/
    val liveInterpretationState: ObservableValue<LiveInterpretationState> = liveMeetingManager.liveInterpretationState

    /**This is observable value the represent the selected language and flag for multiple channel*/
    val selectedLanguage: ObservableValue<SelectedLanguage> = tentativeSelectedLanguage.readonly()

    /**This for interpretation languages supported */
    val languages  = meetingSession.scheduledMeetingInfo.configurations?.liveInterpretationConfigs?.languages

    /**
     * All subscriptions join the passed composite, so disposing it ends them.
     */
    init {
        // Without the feature, only the stop-reset subscription below is made.
        if (meetingFeatures.hasLiveInterpretation)
        {
            mediaConnectionManager.callState.rxObservable.filter { callState ->
                callState is CallState.Connected ||
                        callState is CallState.Reconnected ||
                        callState is CallState.Idle ||
                        callState is CallState.Reconnecting
            }.compose(bjnScheduler.applyScheduler())
                .subscribe({ callState ->
                if (callState is CallState.Connected) {
                        mediaProvider.initializeLiveInterpretationConfigService()
                    Timber.tag("LiveInterpretationManager").i("Call Connected: Calling initializeLiveInterpretationConfigService ")
                }
                else if (callState is CallState.Reconnected) {
                        mediaProvider.initializeLiveInterpretationConfigService()
                    Timber.tag("LiveInterpretationManager").i("Call Reconnected: Calling initializeLiveInterpretationConfigService ")
                    // Resending goes through select, so it uses a new request id and posts Started
                    // again.
                    requestedLanguage?.let { selectLanguageForLiveInterpretation(it,multipleIncomingChannel) }
                }
                else if (callState is CallState.Reconnecting) {
                        mediaProvider.deInitializeLiveInterpretationConfigService()
                    Timber.tag("LiveInterpretationManager").i("Call Reconnecting: Calling deInitializeLiveInterpretationConfigService ")
                }
                else if (callState is CallState.Idle) {
                        mediaProvider.deInitializeLiveInterpretationConfigService()
                    Timber.tag("LiveInterpretationManager").i("Call Idle: Calling deInitializeLiveInterpretationConfigService ")
                }
                else {
                    Timber.tag("LiveInterpretationManager").i("Some other call state $callState")
                }
            }, { error ->
                Timber.tag("LiveInterpretationManager").e("Error Occurred in callState subscription ${error.stackTraceToString()}")
            }).addTo(compositeDisposable)


            // Only the first entry of a result is read; a result with empty data posts nothing.
            mediaProvider.liveInterpretationResult.compose(bjnScheduler.applyScheduler())
                .subscribe({ audioConference ->
                if (audioConference.data.isNotEmpty()) {
                    // Status 0 counts as success for whatever language was requested last, even if
                    // several requests were sent.
                    if (audioConference.data[0].status == 0){
                        requestedLanguage?.let {
                            selectedLanguageVariable.value = SelectedLanguage(it,multipleIncomingChannel)
                            languageSelectionStatusEvent.postEvent(LanguageSelectionStatus.Success)

                        }
                    } else {
                        // A nonzero status leaves the confirmed selection as it was and passes the
                        // entry's reason to subscribers.
                        languageSelectionStatusEvent.postEvent(LanguageSelectionStatus.Failed(audioConference.data[0].reason))
                    }
                }
            }, { error ->
                Timber.tag("LiveInterpretationManager").e("Error Occurred in callState subscription ${error.stackTraceToString()}")
            }).addTo(compositeDisposable)
        }

        // when ever live interpretation state updated to stop set the default language
        liveInterpretationState.rxObservable.skip(1).compose(bjnScheduler.applyScheduler())
            .subscribe ({ state ->
                if (state is LiveInterpretationState.Stopped){
                    // Only the confirmed value resets; requestedLanguage and the flag stay, so a
                    // later reconnect still resends the last request.
                    selectedLanguageVariable.value = defaultLanguage
                }
            },{ error ->
                Timber.tag("LiveInterpretationManager").e("Error Occurred in liveInterpretationState subscription ${error.stackTraceToString()}") }).let {
                compositeDisposable += it
            }

    }

    /**
     * This is to select or deselect of interpretation language
     * @param language , configured interpretation language
     * @param isMultipleIncomingChannel , multiple incoming channel flag to differentiate
     * single or multiple incoming;false for single & True for multiple incoming;
     * always false for the original language
     * */
    fun selectLanguageForLiveInterpretation(language : InterpretationLanguage, isMultipleIncomingChannel : Boolean){

        // Original language is always single-channel: for example, passing ORIGINAL_LANGUAGE_CODE
        // with true stores false.
        multipleIncomingChannel =  if (language.id == ORIGINAL_LANGUAGE_CODE) false else isMultipleIncomingChannel
        // The tentative value is set before the request is sent, ahead of any result.
        tentativeSelectedLanguage.value = SelectedLanguage(language,multipleIncomingChannel)
        languageSelectionStatusEvent.postEvent(LanguageSelectionStatus.Started)
        // Incremented before sending, so the first request id is "1", the next "2".
        requestCounter += 1
        // This log prints the caller's flag, not the forced value sent below.
        Timber.tag("LiveInterpretationManager").i("selectAudioConference languageId---${language.id}" +
                " /requestId---$requestCounter /isMultipleIncomingChannel---$isMultipleIncomingChannel")
        mediaProvider.selectLanguageForLiveInterpretation(requestCounter.toString(),language.id,multipleIncomingChannel)
        // Stored after sending; read by the result handler and the reconnect resend.
        requestedLanguage = language

    }

    /**
     * The id that marks original audio in the default entry and turns off the multiple-channel
     * flag.
     */
    companion object{
        const val ORIGINAL_LANGUAGE_CODE = "00000000"
    }

}
