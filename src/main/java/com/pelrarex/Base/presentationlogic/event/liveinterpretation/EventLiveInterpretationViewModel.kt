/*
 * Backs the live interpretation screen of an event. It builds the language list with a local
 * original-audio entry in front, sends the user's pick to the client's interpretation manager, and
 * turns the RxJava streams of that manager and the event state manager into LiveData for the UI.
 * The init blocks open those stream subscriptions at construction, run them through the client's
 * scheduler and add them to the shared CompositeDisposable. A pick goes out through
 * onLanguageSelected and comes back as selectedLanguage plus Started, Success or Failed events,
 * and each Success posts SuccessMessageTimeout after a timer.
 */
package com.pelrarex.Base.presentationlogic.event.liveinterpretation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.events.inevent.EventStatus
import com.rensatia.inmeeting.liveinterpretation.LanguageSelectionStatus
import com.rensatia.inmeeting.liveinterpretation.SelectedLanguage
import com.rensatia.join.model.InterpretationLanguage
import com.rensatia.notification.model.BJNotification
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.option.LiveInterpretationOptionUIState
import com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.settings.LanguageSelectionStatusUIStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber
import java.util.concurrent.TimeUnit

class EventLiveInterpretationViewModel(
    val ralnoRenClient: RalnoRenClient, val compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * Uses ORIGINAL_AUDIO_ID for both the id and the third argument, with a display name read from
     * a string resource, so the original-audio choice exists even when the event lists no
     * languages.
     */
    val originalLanguage = InterpretationLanguage(
        ORIGINAL_AUDIO_ID, ralnoRenClient.ralnoRenContext.context.getString(R.string.original_audio), ORIGINAL_AUDIO_ID
    )

    /**
     * Starts on original audio with the flag off, and only onLanguageSelected replaces it.
     */
    var userChosenLanguage: SelectedLanguage? = SelectedLanguage(originalLanguage, isMultipleIncomingChannel = false)

    private val _languageSelectionStatusEvents = MutableLiveData<LiveEvent<LanguageSelectionStatusUIStatus>>()

    private val _liveInterpretationOptionEvents = MutableLiveData<LiveEvent<LiveInterpretationOptionUIState>>()

    val languageSelectionStatus: LiveData<LiveEvent<LanguageSelectionStatusUIStatus>> =
        _languageSelectionStatusEvents

    val liveInterpretationOptionUIState: LiveData<LiveEvent<LiveInterpretationOptionUIState>> =
        _liveInterpretationOptionEvents

    // Named apart on the JVM: the property above already compiles to getLiveInterpretationOptionUIState().
    @JvmName("liveInterpretationOptionUIStateEvents")
    fun getLiveInterpretationOptionUIState(): LiveData<LiveEvent<LiveInterpretationOptionUIState>> =
        liveInterpretationOptionUIState

    /**
     * Original audio always comes first, followed by the event's own list. For example, a language
     * list [A, B] gives [original, A, B], and a missing session, response or list gives just
     * [original].
     */
    val interpretationLanguages = listOf(originalLanguage) + (ralnoRenClient.eventSession?.eventDetailsResponse?.languageList
        ?: listOf())

    // Updates the LiveInterpretationState of user.
    init {
        ralnoRenClient.eventLiveInterpretationManager?.liveInterpretationState?.rxObservable
            ?.compose(ralnoRenClient.bjnScheduler.applyScheduler())
            ?.subscribe({ isActive ->
                if (isActive) _liveInterpretationOptionEvents.postEvent(LiveInterpretationOptionUIState.Started)
                else _liveInterpretationOptionEvents.postEvent(LiveInterpretationOptionUIState.Stopped)
            }, { error: Throwable ->
                Timber.tag(TAG)
                    .e("Error observing LiveInterpretationActive status $error")
            })?.addTo(compositeDisposable)
    }

    /**
     * Only hands the notification to the client's notification manager, with nothing kept in this
     * view model.
     */
    fun notifyOnInterpretationStopped(bjnNotification: BJNotification) {
        ralnoRenClient.bjNotificationManager.sendInAppNotification(bjnNotification)
    }

    // --------------------------------------
    // START: Live Interpretation settings UI
    // --------------------------------------
    private val selectedLanguageData = MutableLiveData<SelectedLanguage>()

    fun onLanguageSelected(language: InterpretationLanguage, checked: Boolean) {
        // The original-audio entry ignores the checkbox and always gets false, so checking it
        // yields SelectedLanguage(original, false), while any other language takes checked as
        // given.
        val isLanguageAudioOn = if (language.id == ORIGINAL_AUDIO_ID) {
            false
        } else {
            checked
        }
        userChosenLanguage = SelectedLanguage(language, isLanguageAudioOn)
        // The value was assigned just above, so it is non-null here, and nothing is sent when the
        // client has no interpretation manager.
        ralnoRenClient.eventLiveInterpretationManager?.updateSelectedStreamingUrl(userChosenLanguage!!)
    }

    val selectedLanguage: LiveData<SelectedLanguage> = selectedLanguageData

    private val eventStatusData = MutableLiveData<EventStatus>()
    val eventState: LiveData<EventStatus> = eventStatusData

    /**
     * Property initializers and init blocks run in declaration order, so the LiveData holders
     * posted to below must stay declared above this block.
     */
    init {
        ralnoRenClient.eventLiveInterpretationManager?.selectedInterpretationLanguage?.rxObservable
            ?.compose(ralnoRenClient.bjnScheduler.applyScheduler())
            ?.subscribe({ language ->
                if (language.interpretationLanguage.id == ORIGINAL_AUDIO_ID) {
                    // Any incoming selection with the original-audio id is replaced by the local
                    // originalLanguage entry with the flag false, so the UI sees the same object
                    // as in interpretationLanguages.
                    selectedLanguageData.postValue(SelectedLanguage(originalLanguage, isMultipleIncomingChannel = false))
                } else {
                    selectedLanguageData.postValue(language)
                }
            }, { error ->
                Timber.tag(TAG)
                    .e("Error occurred while observing liveInterpretationManager.selectedLanguage ${error.stackTraceToString()}")
            })?.addTo(compositeDisposable)

        ralnoRenClient.eventLiveInterpretationManager?.interpretationLanguageSelectionResultStatus
            ?.compose(ralnoRenClient.bjnScheduler.applyScheduler())
            ?.subscribe({
                // Success both posts its event and starts the dismiss timer, while Started and
                // Failed only post their events.
                when (it) {
                    is LanguageSelectionStatus.Success -> {
                        _languageSelectionStatusEvents.postEvent(LanguageSelectionStatusUIStatus.Success)
                        startAutoDismissTimer()
                    }

                    is LanguageSelectionStatus.Failed -> {
                        _languageSelectionStatusEvents.postEvent(LanguageSelectionStatusUIStatus.Failed)
                    }

                    is LanguageSelectionStatus.Started -> {
                        _languageSelectionStatusEvents.postEvent(LanguageSelectionStatusUIStatus.Started)
                    }
                }
            }, { error: Throwable ->
                Timber.tag(TAG)
                    .e("Error occurred while observing liveInterpretationManager.languageSelectionStatus ${error.stackTraceToString()}")
            })?.addTo(compositeDisposable)

        ralnoRenClient.eventStateManager?.eventStatus?.rxObservable
            ?.compose(ralnoRenClient.bjnScheduler.applyScheduler())
            ?.subscribe({
                // Each status is forwarded unchanged, but postValue hands it over to the main
                // thread, so values posted in quick succession can collapse into the last one.
                eventStatusData.postValue(it)
            }, { error: Throwable ->
                Timber.tag(TAG)
                    .e("Error occurred while observing liveInterpretationManager.selectedLanguage ${error.stackTraceToString()}")
            })?.addTo(compositeDisposable)
    }

    private var autoDismissDisposable: Disposable? = null

    // Dismisses the selection status after a short delay once the timer completes.
    private fun startAutoDismissTimer() {
        // CompositeDisposable.remove also disposes the old timer, so it cannot post a late timeout
        // after a newer Success.
        autoDismissDisposable?.let { compositeDisposable.remove(it) }
        // The timer emits once after SCREEN_DELAY (2 seconds) and then completes. Stopped is
        // posted from the completion callback, so the onNext handler is left empty. Each Success
        // starts its own timer and cancels any earlier one still pending.
        val disposable = Observable.timer(SCREEN_DELAY, TimeUnit.SECONDS).compose(ralnoRenClient.bjnScheduler.applyScheduler())
            .subscribe({
            }, {
                // A timer error is only logged, and no timeout event is posted in that case.
                Timber.e("Error occurred when disposing the updateUI : $it")
            }, {
                _languageSelectionStatusEvents.postEvent(LanguageSelectionStatusUIStatus.SuccessMessageTimeout)
            })
        // Registered in the composite so that clearing the view model stops a pending timer, and
        // also kept in the field so the next call can cancel it.
        compositeDisposable += disposable
        autoDismissDisposable = disposable
    }

    companion object {
        /**
         * Compared against the id field of incoming and chosen languages to recognise the
         * original-audio entry.
         */
        private const val ORIGINAL_AUDIO_ID = "00000000"
        private const val TAG = "EventActionFragment"
        /**
         * Counted in seconds, because it is passed to the timer together with TimeUnit.SECONDS.
         */
        private const val SCREEN_DELAY = 2L
    }
}
