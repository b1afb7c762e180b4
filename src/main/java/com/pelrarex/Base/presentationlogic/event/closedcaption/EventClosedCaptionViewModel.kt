/*
 * Turns the client's closed-caption manager streams into LiveData for the caption UI. At
 * construction it subscribes to the manager's message, state and language streams on the client's
 * scheduler. Each value is posted into a private MutableLiveData that is exposed read-only, and
 * every subscription is added to the CompositeDisposable passed to BaseViewModel. State updates
 * also drive side effects: a started event on Enabling, an analytics record on Enabled, and a
 * cleared message plus an analytics record on Disabled. The language list and default language are
 * captured once, while changeLanguage forwards to the manager.
 */
package com.pelrarex.Base.presentationlogic.event.closedcaption

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.events.inevent.closedcaptioning.EventClosedCaptionState
import com.rensatia.events.inevent.closedcaptioning.EventClosedCaptioningManager
import com.rensatia.events.inevent.closedcaptioning.model.EventClosedCaptionLanguage
import com.rensatia.notification.BJNotificationManager
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.pelrarex.Base.presentationlogic.base.BaseViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

class EventClosedCaptionViewModel constructor(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    internal val uiState = MutableLiveData<EventClosedCaptionUIState>()
    private val captionState = MutableLiveData<EventClosedCaptionState>()
    private val captionMessage = MutableLiveData<String>()
    private val captionStartedEvent = MutableLiveData<LiveEvent<Boolean>>()
    /**
     * Captured once at construction, whereas the init block and changeLanguage read the manager
     * from the client again each time.
     */
    private val closedCaptioningManager: EventClosedCaptioningManager? =
        ralnoRenClient.eventClosedCaptioningManager
    private val listOfLanguages = ralnoRenClient.eventClosedCaptioningManager?.listOfLanguages
    private val defaultLanguage = ralnoRenClient.eventClosedCaptioningManager?.defaultLanguage
    private val currentLanguage = MutableLiveData<EventClosedCaptionLanguage>()

    val closedCaptionMessage: LiveData<String>
        get() = captionMessage
    val closedCaptionState: LiveData<EventClosedCaptionState>
        get() = captionState
    val closedCaptionUIState: LiveData<EventClosedCaptionUIState>
        get() = uiState
    val closedCaptionStarted: LiveData<LiveEvent<Boolean>>
        get() = captionStartedEvent

    init {
        // With no manager, none of the three subscriptions is made, so the message, state and
        // language LiveData never receive a value.
        ralnoRenClient.eventClosedCaptioningManager?.let { manager ->
            compositeDisposable += manager.closedCaptionMessage.compose(ralnoRenClient.bjnScheduler.applyScheduler()).subscribe(
                { s: String? -> captionMessage.postValue(s) },
                MessageErrorHandler()
            )
            // Each state is posted before its side effects run; states other than Enabling,
            // Enabled and Disabled only update captionState.
            compositeDisposable += manager.closedCaptionState.subscribe(
                ralnoRenClient.bjnScheduler.applyScheduler(),
                { state ->
                    captionState.postValue(state)
                    if (state is EventClosedCaptionState.Enabling) {
                        captionStartedEvent.postEvent(true)
                    } else if (state is EventClosedCaptionState.Enabled) {
                        // Reads the default language name from the manager at this moment rather
                        // than from the field cached at construction; a null name becomes the
                        // string "null" through toString.
                        val captionLanguage =
                            ralnoRenClient.eventClosedCaptioningManager?.defaultLanguage?.name
                        ralnoRenClient.analyticsManager.trackEvent(
                            AnalyticsEvent(
                                "eventClosedCaptionDefaultLanguage",
                                mapOf(
                                    "eventClosedCaptionDefaultLanguage" to captionLanguage.toString()
                                )
                            )
                        )
                    } else if (state is EventClosedCaptionState.Disabled) {
                        //If captions end, clear the shown caption message
                        captionMessage.postValue("")
                        ralnoRenClient.analyticsManager
                            .trackEvent("eventClosedCaptionEnded")
                    }
                },
                StateErrorHandler()
            )
            // The currentLanguage LiveData is fed only here, so a language set through
            // changeLanguage reaches observers only if the manager emits it on this stream.
            compositeDisposable += manager.currentLanguage.subscribe(
                ralnoRenClient.bjnScheduler.applyScheduler(), { language ->
                    currentLanguage.postValue(language)
                }, LanguageErrorHandler()
            )
        }
        //Sessions that support closed captions get an additional caption state subscription
        if (ralnoRenClient.eventSession?.isClosedCaptionCapable == true) {
            // Subscribes a second time to the same state stream, so each state reaches both
            // handlers; the capability check runs only at construction, unlike
            // isClosedCaptionCapable.
            ralnoRenClient.eventClosedCaptioningManager?.let { manager ->
                compositeDisposable += manager.closedCaptionState.subscribe(
                    ralnoRenClient.bjnScheduler.applyScheduler(),
                    CaptionStateConsumer(this),
                    CaptionStateErrorHandler()
                )
            }
        }
    }

    /**
     * Returns the list read when the view model was built, not a fresh read from the manager; it
     * is null when there was no manager.
     */
    public fun getListOfLanguages(): List<EventClosedCaptionLanguage>? {
        return listOfLanguages
    }

    /**
     * Also fixed at construction and null without a manager.
     */
    fun getDefaultLanguage(): EventClosedCaptionLanguage? {
        return defaultLanguage
    }

    fun changeLanguage(language: EventClosedCaptionLanguage) {
        // A null manager makes this a no-op.
        ralnoRenClient.eventClosedCaptioningManager?.changeClosedCaptioningLanguage(language)
    }

    public fun getEventClosedCaptioningManager(): EventClosedCaptioningManager? {
        return closedCaptioningManager
    }

    public fun getNotificationManager(): BJNotificationManager {
        return ralnoRenClient.bjNotificationManager
    }

    /**
     * Evaluated on each call; a missing session counts as not capable.
     */
    public fun isClosedCaptionCapable(): Boolean {
        return ralnoRenClient.eventSession?.isClosedCaptionCapable == true
    }

    fun getCurrentLanguage(): LiveData<EventClosedCaptionLanguage> {
        return currentLanguage
    }
}
