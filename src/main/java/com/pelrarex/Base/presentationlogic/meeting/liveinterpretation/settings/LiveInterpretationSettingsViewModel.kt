/*
 * Lists original audio first and then the meeting's interpretation channels, mirrors the manager's
 * current selection into LiveData, and turns each language-switch status into a one-shot UI event.
 * A success also schedules a timeout event two seconds later, and a Stopped interpretation state
 * fires the dismiss event. Every subscription goes into the composite disposable handed to
 * BaseViewModel. If the client has no live interpretation manager when the view model is built,
 * nothing is observed and the list holds only original audio.
 */
package com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.liveinterpretation.LanguageSelectionStatus
import com.rensatia.inmeeting.liveinterpretation.LiveInterpretationManager
import com.rensatia.inmeeting.liveinterpretation.LiveInterpretationState
import com.rensatia.inmeeting.liveinterpretation.SelectedLanguage
import com.rensatia.join.model.InterpretationLanguage
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber
import java.util.concurrent.TimeUnit

/** Language picker of the meeting's live interpretation: the channels, the one listened to and the switch result. */
class LiveInterpretationSettingsViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {

    /**
     * Read from the client on every access, so it can be null at one call and set at a later one;
     * languages and init each read it only once.
     */
    private val manager: LiveInterpretationManager? get() = ralnoRenClient.liveInterpretationManager

    /**
     * The original audio entry uses the manager's original language code as its id;
     * onLanguageSelected compares against that id to tell it apart from a channel.
     */
    private val originalLanguage = InterpretationLanguage(
        ORIGINAL_AUDIO_ID, ralnoRenClient.ralnoRenContext.context.getString(R.string.original_audio), ORIGINAL_AUDIO_ID
    )

    /** Original audio first, then the meeting's interpretation channels. */
    val languages: List<InterpretationLanguage> = listOf(originalLanguage) + (manager?.languages ?: emptyList())

    /** The last choice made here, until its result has been tracked. */
    var userChosenLanguage: SelectedLanguage? = null

    private val selectedLanguageData = MutableLiveData<SelectedLanguage>()
    val selectedLanguage: LiveData<SelectedLanguage> = selectedLanguageData

    private val statusEvents = MutableLiveData<LiveEvent<LanguageSelectionStatusUIStatus>>()
    val languageSelectionStatus: LiveData<LiveEvent<LanguageSelectionStatusUIStatus>> = statusEvents

    private val dismissEvents = MutableLiveData<LiveEvent<Boolean>>()
    /** Fires when live interpretation stops: there is nothing left to choose. */
    val dialogDismissEvent: LiveData<LiveEvent<Boolean>> = dismissEvents

    /**
     * Without a manager none of the three streams is subscribed, so selectedLanguage stays unset
     * and no status or dismiss events fire.
     */
    init {
        manager?.let { liManager ->
            liManager.selectedLanguage.rxObservable
                .compose(ralnoRenClient.bjnScheduler.applyScheduler())
                .subscribe({ selectedLanguageData.postValue(it) }, { Timber.tag(TAG).e("Error observing selected language $it") })
                .addTo(compositeDisposable)
            liManager.languageSelectionStatus
                .compose(ralnoRenClient.bjnScheduler.applyScheduler())
                .subscribe({ status ->
                    when (status) {
                        is LanguageSelectionStatus.Started -> statusEvents.postEvent(LanguageSelectionStatusUIStatus.Started)
                        is LanguageSelectionStatus.Failed -> statusEvents.postEvent(LanguageSelectionStatusUIStatus.Failed)
                        is LanguageSelectionStatus.Success -> {
                            // Success is posted first and the timer only afterwards, so observers
                            // see Success and then SuccessMessageTimeout.
                            statusEvents.postEvent(LanguageSelectionStatusUIStatus.Success)
                            startSuccessMessageTimer()
                        }
                    }
                }, { Timber.tag(TAG).e("Error observing language selection status $it") })
                .addTo(compositeDisposable)
            // Filtering before the scheduler means only Stopped states are switched over, and each
            // of them posts a dismiss event.
            liManager.liveInterpretationState.rxObservable
                .filter { it is LiveInterpretationState.Stopped }
                .compose(ralnoRenClient.bjnScheduler.applyScheduler())
                .subscribe({ dismissEvents.postEvent(true) }, { Timber.tag(TAG).e("Error observing live interpretation state $it") })
                .addTo(compositeDisposable)
        }
    }

    /** Original audio never keeps a second channel; an interpretation keeps the original quietly when asked. */
    fun onLanguageSelected(language: InterpretationLanguage, isOriginalAudioInLowVolume: Boolean) {
        // Examples: original audio with low volume true gives false; another language with true
        // gives true; another language with false gives false.
        val isMultipleIncomingChannel = language.id != ORIGINAL_AUDIO_ID && isOriginalAudioInLowVolume
        // Recorded even when there is no manager, in which case no switch is requested.
        userChosenLanguage = SelectedLanguage(language, isMultipleIncomingChannel)
        manager?.selectLanguageForLiveInterpretation(language, isMultipleIncomingChannel)
    }

    /**
     * Each success starts its own timer, so two quick successes post two timeouts. No scheduler is
     * given here, so RxJava emits the timer on its computation scheduler rather than through the
     * client's scheduler.
     */
    private fun startSuccessMessageTimer() {
        Observable.timer(SUCCESS_MESSAGE_SECONDS, TimeUnit.SECONDS)
            .subscribe({ statusEvents.postEvent(LanguageSelectionStatusUIStatus.SuccessMessageTimeout) }, { Timber.tag(TAG).e(it) })
            .addTo(compositeDisposable)
    }

    companion object {
        private const val TAG = "LiveInterpretationSettingsViewModel"
        private const val ORIGINAL_AUDIO_ID = LiveInterpretationManager.ORIGINAL_LANGUAGE_CODE
        private const val SUCCESS_MESSAGE_SECONDS = 2L
    }
}
