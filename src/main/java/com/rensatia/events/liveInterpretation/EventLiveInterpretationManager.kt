/*
 * Tracks live interpretation for an event: whether it is active, the streaming details known for
 * each language and gain, and which interpretation stream URL the user hears. When the session
 * supports it, construction seeds the list from the session and subscribes to two websocket
 * streams: one toggles the active state and resets everything when it turns off, the other adds or
 * updates streaming entries. updateSelectedStreamingUrl reads that list to pick a URL for the
 * chosen language, stores the selection, then posts Started and, one second later, Success or
 * Failed. All subscriptions go into the injected CompositeDisposable, so disposing it stops
 * websocket updates and pending status timers.
 */
package com.rensatia.events.liveInterpretation

import com.rensatia.events.inevent.EventSession
import com.rensatia.events.join.model.EventLiveInterpretationStreamingNotificationInfo
import com.rensatia.events.join.model.LiveInterpretationStreamingDetails
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.events.utils.StreamingDeliveryModeProviderUtil
import com.rensatia.inmeeting.liveinterpretation.LanguageSelectionStatus
import com.rensatia.inmeeting.liveinterpretation.SelectedLanguage
import com.rensatia.join.model.InterpretationLanguage
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import java.util.concurrent.TimeUnit

import timber.log.Timber

class EventLiveInterpretationManager(
        bjnScheduler: BjnScheduler,
        private val compositeDisposable: CompositeDisposable,
        eventSession: EventSession,
        eventWebSocketManager: EventWebSocketManager,
        private val streamingDeliveryModeProviderUtil: StreamingDeliveryModeProviderUtil
) {

    private val scheduler: BjnScheduler = bjnScheduler
    private val eventSession: EventSession = eventSession
    /**
     * Starts from the event details response and is then overwritten by each websocket state
     * value.
     */
    private val liveInterpretationActive = ObservableVariable(eventSession.eventDetailsResponse.liveInterpretationActive)
    val liveInterpretationState = liveInterpretationActive.readonly()
    private val languageSelectionStatusEvent = ObservableEvent<LanguageSelectionStatus>()

    /**
     * Null means no interpretation stream: the original language is selected, no entry matched, or
     * interpretation went inactive.
     */
    private val streamingUrl = ObservableVariableWithOptional<String>(null)
    /**
     * The original-language placeholder, single channel, which is restored whenever interpretation
     * turns inactive.
     */
    private val defaultLanguage = SelectedLanguage(InterpretationLanguage(ORIGINAL_LANGUAGE_CODE,"",ORIGINAL_LANGUAGE_CODE),false)
    private val selectedLanguage = ObservableVariable(defaultLanguage)
    /**
     * Shared between the websocket handlers and updateSelectedStreamingUrl, and effectively keyed
     * by the language and gain pair; entries are changed in place rather than replaced.
     */
    private var liStreamingList: ArrayList<LiveInterpretationStreamingDetails> = arrayListOf()

    val selectedStreamingUrl = streamingUrl.readonly()
    val selectedInterpretationLanguage = selectedLanguage.readonly()
    val interpretationLanguageSelectionResultStatus = languageSelectionStatusEvent.readOnly()

    init {
        if (eventSession.isLiveInterpretationSupported) {
            Timber.tag(TAG).i("liveInterpretationStreaming State:: ${eventSession.eventDetailsResponse.liveInterpretationActive}")
            // A null details list leaves this empty until notifications arrive.
            eventSession.eventLiveInterpretationsStreamingDetailsInfo.liStreamingDetails?.let { liStreamingList.addAll(it) }
            Timber.tag(TAG).i("liveInterpretationStreaming list size:: ${liStreamingList.size}")

            eventWebSocketManager.liveInterpretationState.compose(bjnScheduler.applyScheduler())
                    .subscribe({ isActive: Boolean ->
                        if (!isActive) {
                            // The reset happens before the active flag is published, so observers
                            // that react to false already see a null URL and the default language.
                            liStreamingList.clear()
                            streamingUrl.value = null;
                            selectedLanguage.value = defaultLanguage;
                        }

                        liveInterpretationActive.value = isActive
                        Timber.tag(TAG).i("liveInterpretationState:: $isActive")
                    }, {
                        Timber.tag(TAG).e("Subscription error on liveInterpretationState: ${it.stackTraceToString()}")
                    })
                    .also { compositeDisposable += it }

            // Each notification is merged into liStreamingList; the selected URL is not recomputed
            // here, only on the next updateSelectedStreamingUrl call.
            eventWebSocketManager.liveInterpretationStreamingNotification.compose(bjnScheduler.applyScheduler())
                    .subscribe({ liveInterpretationStreamingState ->
                        Timber.tag(TAG).i("liveInterpretationState:: $liveInterpretationStreamingState")
                        updateLiveInterpretationStreamingInfo(liveInterpretationStreamingState)
                    }, {
                        Timber.tag(TAG).e("Subscription error on liveInterpretationState: ${it.stackTraceToString()}")
                    })
                    .also { compositeDisposable += it }
        } else {
            Timber.tag(TAG).i("Live interpretation Not Supported in Event")
        }
    }

    /**
     * updating list of all available language with gain and stream status and url
     * */
    private fun updateLiveInterpretationStreamingInfo(eventLiveInterpretationStreamingNotificationInfo: EventLiveInterpretationStreamingNotificationInfo) {
        // Matches on both language and gain, so one language can hold separate entries, for
        // example at gain 80 and gain 100. The log inside the predicate runs once for each entry
        // inspected.
        val liveInterpretationStreamingDetails = liStreamingList.find {
            Timber.tag(TAG).i("updateLiveInterpretationStreamingInfo notification for langauge:{${it.language}}")
            (it.language == eventLiveInterpretationStreamingNotificationInfo.language && it.gain == eventLiveInterpretationStreamingNotificationInfo.gain)
        }

        if (liveInterpretationStreamingDetails != null) {
            Timber.tag(TAG).i("update existing streaming info")
            // The found entry is updated in place, keeping its position in the list.
            liveInterpretationStreamingDetails.apply {
                liStreamStatus = eventLiveInterpretationStreamingNotificationInfo.liStreamingState
                liBroadcastUrls = eventLiveInterpretationStreamingNotificationInfo.liBroadcastUrls
            }
        } else {
            // An unseen pair is appended; for example, a gain 80 notification for a language that
            // only has a gain 100 entry adds a second entry.
            val liInterpretationDetails: LiveInterpretationStreamingDetails = LiveInterpretationStreamingDetails(
                    eventLiveInterpretationStreamingNotificationInfo.language,
                    eventLiveInterpretationStreamingNotificationInfo.gain,
                    eventLiveInterpretationStreamingNotificationInfo.liStreamingState,
                    eventLiveInterpretationStreamingNotificationInfo.liBroadcastUrls)

            liStreamingList.add(liInterpretationDetails)
        }
    }

    /**
     * updating streaming url and selection status according to language selection
     * */
    fun updateSelectedStreamingUrl(selectedLanguage: SelectedLanguage) {
        Timber.tag(TAG).i("SelectedLanguage:${selectedLanguage.interpretationLanguage.id},{${selectedLanguage.interpretationLanguage.code},{${selectedLanguage.interpretationLanguage.language} }}")
        var status = false;
        var selectedLiInterpretationDetails: LiveInterpretationStreamingDetails?
        val previousSelectedLanguage = this.selectedLanguage.value
        // Picking the original language always succeeds and clears the interpretation URL.
        if (selectedLanguage.interpretationLanguage.id == ORIGINAL_LANGUAGE_CODE) {
            streamingUrl.value = null
            status = true
        } else {
            // A multiple incoming channel selection uses the gain 80 entry, otherwise the gain 100
            // entry; in both cases only an entry whose status is "SUCCESS" qualifies.
            if (selectedLanguage.isMultipleIncomingChannel) {
                selectedLiInterpretationDetails = liStreamingList.find {
                    Timber.tag(TAG).i("Gain 80 selected")
                    (it.language == selectedLanguage.interpretationLanguage.id && it.gain == 80 && it.liStreamStatus == "SUCCESS")
                }

            } else {
                Timber.tag(TAG).i("Gain 100 selected")
                selectedLiInterpretationDetails = liStreamingList.find {
                    (it.language == selectedLanguage.interpretationLanguage.id && it.gain == 100 && it.liStreamStatus == "SUCCESS")
                }
            }

            Timber.tag(TAG).i("selected language available liveInterpretation urls size :: ${selectedLiInterpretationDetails?.liBroadcastUrls?.size}")
            // With no qualifying entry the URL is cleared and status stays false, which later
            // posts Failed.
            if (selectedLiInterpretationDetails == null) {
                streamingUrl.value = null
            }

            selectedLiInterpretationDetails?.let {
                // The entry's broadcast URLs are filtered by the delivery mode the util returns
                // for this session, and the first match is used.
                val deliveryMode = streamingDeliveryModeProviderUtil.getDeliveryMode(eventSession)
                var matchedBroadcastUrl =
                        it.liBroadcastUrls?.find { broadcastUrl ->
                            broadcastUrl.deliveryMode == deliveryMode
                        }
                matchedBroadcastUrl?.liStreamingUrl?.let { url ->
                    Timber.tag(TAG).i("Selected liveInterpretation url :: $url")
                }
                // If no broadcast URL has that delivery mode the URL becomes null, yet status is
                // still set to true, so Success is posted.
                streamingUrl.value = matchedBroadcastUrl?.liStreamingUrl
                status = true;
            }
        }
        // The requested language is stored even when no stream was found, so
        // selectedInterpretationLanguage reflects the request rather than what is playing.
        this.selectedLanguage.value = selectedLanguage;
        liveInterpretationStreamingSelectionHandler(status, selectedLanguage, previousSelectedLanguage)
    }

    /**
     * emits the language selection status after a one second delay
     * */
    private fun liveInterpretationStreamingSelectionHandler(status: Boolean, newSelectedLanguage: SelectedLanguage, oldSelectedLanguage: SelectedLanguage) {
        // Every call starts its own timer and earlier timers are not cancelled, so rapid
        // selections each post Started and then their own result, in order of completion.
        Observable.timer(1, TimeUnit.SECONDS).compose(scheduler.applyScheduler())
                .doOnSubscribe {
                    // Pending status while the selection of newSelectedLanguage (was oldSelectedLanguage) settles.
                    languageSelectionStatusEvent.postEvent(LanguageSelectionStatus.Started)
                }
                .subscribe({
                    // status and both languages are captured when the call is made, not read again
                    // when the timer fires.
                    languageSelectionStatusEvent.postEvent(
                            if (status) LanguageSelectionStatus.Success else LanguageSelectionStatus.Failed()
                    )
                }) { exception ->
                    Timber.tag(TAG).e("Exception searching for delivery modes ${exception.message}")
                }.also { compositeDisposable += it }
    }

    companion object {
        private const val TAG = "EventLiveInterpreterManager"
        /**
         * Used as both the id and the code of the default language; updateSelectedStreamingUrl
         * compares a selection's id with it.
         */
        const val ORIGINAL_LANGUAGE_CODE = "00000000"
    }

}
