/*
 * Backs the attendee settings screen with closed-caption state and the server layout to read or
 * change. On construction it reads the caption capability once and subscribes to the caption
 * manager's current language, posting each language name to LiveData and recording an analytics
 * event per emission. Layout reads and writes go to the server layout manager while no event is in
 * progress, and otherwise to the presenter's layout manager.
 */
package com.pelrarex.Base.presentationlogic.settings.eventattendeelayout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.events.join.EventJoinManager
import com.rensatia.inmeeting.layout.ServerLayout
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class EventAttendeeLayoutSettingViewModel(
    private val ralnoRenClient: RalnoRenClient,
    disposable: CompositeDisposable
) : BaseViewModel(disposable) {

    companion object {
        const val TAG = "EventAttendeeLayoutSettingViewModel"
    }

    /**
     * When null, both layout conditions below evaluate to false, so the presenter layout manager
     * is used.
     */
    val eventJoinManager: EventJoinManager? = ralnoRenClient.eventJoinManager

    /**
     * A missing session yields false.
     */
    val isClosedCaptionCapable = ralnoRenClient.eventSession?.isClosedCaptionCapable ?: false
    /**
     * Starts empty, so observers receive "" before the caption manager emits.
     */
    private val _currentLanguage = MutableLiveData("")
    val currentLanguage: LiveData<String> = _currentLanguage

    val defaultLanguage = ralnoRenClient.eventClosedCaptioningManager?.defaultLanguage
    val listOfLanguages = ralnoRenClient.eventClosedCaptioningManager?.listOfLanguages

    init {
        ralnoRenClient.eventClosedCaptioningManager?.let {
            // Held in the disposable passed to BaseViewModel, so it lives as long as that
            // container; postValue can be called from any thread.
            disposable += it.currentLanguage.subscribe(
                ralnoRenClient.bjnScheduler.applyScheduler(),
                { language ->
                    _currentLanguage.postValue(language.name)
                    // Every emission is tracked, including repeats of the same language.
                    ralnoRenClient.analyticsManager.trackEvent(
                        AnalyticsEvent(
                            "eventClosedCaptionLanguageChanged",
                            mapOf("eventClosedCaptionSelectedLanguage" to language.name)
                        )
                    )
                },
                {
                    // Errors are only logged; the LiveData keeps its last value.
                    Timber.tag(TAG)
                        .e("Error occurred in closedCaptioningManager.currentLanguage subscription ${it.stackTraceToString()}")
                }
            )
        }
    }

    // While no event is in progress the server layout manager is used, otherwise the presenter's one
    val selectedLayout: ObservableValueWithOptional<ServerLayout>? =
        if (eventJoinManager?.isEventInProgress?.invoke()?.not() ?: false)
            /**
             * Chosen once at construction: if isEventInProgress returns false, not() gives true
             * and this branch is used; true or a null manager selects the presenter layout.
             */
            ralnoRenClient.serverLayoutManager?.layout
        else
            ralnoRenClient.eventContainerManager?.presenterServerLayoutManager?.layout

    fun onUpdateVideoLayout(videoLayout: ServerLayout) {
        // Re-evaluated on every call, so if the event state has changed since construction, this
        // can update a different manager than the one selectedLayout reads.
        if (eventJoinManager?.isEventInProgress?.invoke()?.not() ?: false)
            ralnoRenClient.serverLayoutManager?.updateLayout(videoLayout)
        else
            ralnoRenClient.eventContainerManager?.presenterServerLayoutManager?.updateLayout(videoLayout)
    }
}
