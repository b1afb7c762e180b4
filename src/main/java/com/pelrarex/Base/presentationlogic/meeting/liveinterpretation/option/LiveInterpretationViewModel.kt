/*
 * Turns the live interpretation state stream into one-shot dialog requests. A single subscription
 * compares each state with the one before it, kept in lastState. An event is posted only on a
 * change into Started. Without a manager, nothing is subscribed and no event is ever posted.
 */
package com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.option

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.liveinterpretation.LiveInterpretationState
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/**
 * Watches the meeting's live interpretation and asks once for the "interpretation started"
 * dialog each time it starts (also when it is already running on joining).
 */
class LiveInterpretationViewModel(
    ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private val uiState = MutableLiveData<LiveEvent<LiveInterpretationOptionUIState>>()
    val liveInterpretationOptionUIState: LiveData<LiveEvent<LiveInterpretationOptionUIState>> = uiState

    /**
     * Null at first, so a first emission of Started counts as a change into Started. For example,
     * Started, Started, Stopped, Started posts two events.
     */
    private var lastState: LiveInterpretationState? = null

    init {
        ralnoRenClient.liveInterpretationManager?.liveInterpretationState?.rxObservable
            ?.subscribe({ state ->
                if (state is LiveInterpretationState.Started && lastState !is LiveInterpretationState.Started) {
                    // A repeated Started does not reach here, because lastState is already
                    // Started.
                    uiState.postEvent(LiveInterpretationOptionUIState.SHOW_LI_STARTED_DIALOG)
                }
                // Updated after the check on every emission, including errors-free non-Started
                // states, so a Stopped in between re-arms the dialog.
                lastState = state
            }, { Timber.tag(TAG).e("Error observing live interpretation state $it") })
            ?.addTo(compositeDisposable)
    }

    private companion object {
        const val TAG = "LiveInterpretationViewModel"
    }
}
