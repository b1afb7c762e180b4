package com.pelrarex.Base.presentationlogic.meeting.audio

import android.media.AudioManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.join.JoinMode
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/**
 * View model responsible for requesting the audio focus from the [AudioManager].
 * The audio focus is observed and it is published when there is loss of audio focus.
 * @param [shouldShowAudioFocusLostDialog] publishes true if the audio focus is lost, else false
 */
internal class AudioFocusManagerViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {
    /**
     * Holds no value until the first computed result is posted.
     */
    private val shouldShowAudioFocusLostDialog_: MutableLiveData<Boolean> = MutableLiveData()
    val shouldShowAudioFocusLostDialog: LiveData<Boolean> = shouldShowAudioFocusLostDialog_

    private val tag = AudioFocusManagerViewModel::class.java.simpleName
    init {
        // The audio focus counts as lost when the join mode is not content only mode and
        // the audio focus state is AUDIOFOCUS_LOSS.
        // Without a join mode manager the join mode falls back to content only mode.
        val joinModeObservable = ralnoRenClient.joinModeManager?.joinMode ?: ObservableVariable<JoinMode>(
            JoinMode.ContentOnly)
        val audioFocusObservable = ralnoRenClient.audioFocusManager?.audioFocus ?: ObservableVariable(
            -1)

        // Recomputed whenever either the join mode or the audio focus emits.
        val audioFocusLost = ObservableComputed.create(
            joinModeObservable,
            audioFocusObservable,
            compositeDisposable
        ) { joinMode, audioFocus ->
            Timber.tag(tag).d("Current join mode: $joinMode and audioFocus state: $audioFocus")
            // Content-only joins never count as a loss; only AUDIOFOCUS_LOSS does, not the
            // transient loss states.
            return@create (
                !(joinMode is JoinMode.ContentOnly) && audioFocus == AudioManager.AUDIOFOCUS_LOSS
            )
        }
        audioFocusLost.subscribe(
            ralnoRenClient.bjnScheduler.applyScheduler(),
            { audioFocusLostValue ->
                Timber.tag(tag).d("Current audioFocus state: $audioFocusLostValue")
                // postValue is used because the scheduler thread may not be the main thread;
                // values posted in quick succession collapse to the latest.
                shouldShowAudioFocusLostDialog_.postValue(audioFocusLostValue)
            },
            {
                // Errors are only logged; the LiveData keeps its last value.
                Timber.tag(tag).e("Error observing audio focus state. Error: $it")
            }).addTo(compositeDisposable)
    }

    /**
     * Does nothing when the client has no audio focus manager.
     */
    fun requestAudioFocus() {
        ralnoRenClient.audioFocusManager?.requestAudioFocus()
    }
}
