/*
 * Backs the live interpretation entry of the more options sheet. At construction it subscribes to
 * two streams of the live interpretation manager. The state stream maps to Started or Stopped, and
 * the selected-language stream maps to a language name. If the client has no manager, the UI state
 * stays NotAvailable and the language LiveData never gets a value. Both subscriptions end with
 * compositeDisposable.
 */
package com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.option

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.liveinterpretation.LiveInterpretationManager
import com.rensatia.inmeeting.liveinterpretation.LiveInterpretationState
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/** Live interpretation entry of the more options sheet: its state and the language listened to. */
class LiveInterpretationOptionViewModel(
    ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {

    /**
     * NotAvailable is only replaced when a manager exists; after that, every state other than
     * Started maps to Stopped, never back to NotAvailable.
     */
    private val uiState = MutableLiveData<LiveInterpretationOptionUIState>(LiveInterpretationOptionUIState.NotAvailable)
    val liveInterpretationOptionUIState: LiveData<LiveInterpretationOptionUIState> = uiState

    /**
     * This has no initial value, so observers see nothing until the first selected-language
     * emission.
     */
    private val selectedLanguageName = MutableLiveData<String?>()

    init {
        // The manager is read once, here. One that appears later is never subscribed to.
        ralnoRenClient.liveInterpretationManager?.let { manager ->
            manager.liveInterpretationState.rxObservable
                .subscribe({ state ->
                    uiState.postValue(
                        if (state is LiveInterpretationState.Started) LiveInterpretationOptionUIState.Started
                        else LiveInterpretationOptionUIState.Stopped
                    )
                }, { Timber.tag(TAG).e("Error observing live interpretation state $it") })
                .addTo(compositeDisposable)
            // For any language whose id is not ORIGINAL_LANGUAGE_CODE, its language field is
            // posted as the name.
            manager.selectedLanguage.rxObservable
                .subscribe({ selected ->
                    val language = selected.interpretationLanguage
                    // The original audio is no interpretation, so no language is named for it.
                    selectedLanguageName.postValue(
                        if (language.id == LiveInterpretationManager.ORIGINAL_LANGUAGE_CODE) null else language.language
                    )
                }, { Timber.tag(TAG).e("Error observing selected language $it") })
                .addTo(compositeDisposable)
        }
    }

    /** Name of the interpretation listened to; null for the original audio. */
    fun getSelectedLanguage(): LiveData<String?> = selectedLanguageName

    companion object {
        private const val TAG = "LiveInterpretationOptionViewModel"
    }
}
