/*
 * Turns the client's join mode and presenter audio-focus state into one-shot events that tell the
 * UI whether to show the audio-focus-lost dialog. In init, both sources are combined into a
 * computed value. That value is subscribed on the scheduler from bjnScheduler.applyScheduler() and
 * posted to a MutableLiveData, which is exposed read-only as shouldShowAudioFocusLostDialog. The
 * subscription is tied to the composite disposable passed to BaseViewModel. requestAudioFocus
 * forwards to presenterAudioFocusManager and does nothing when that manager is null.
 */
package com.pelrarex.Base.presentationlogic.event.audio

import android.media.AudioManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.join.JoinMode
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.subscribe
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

class EventPresenterAudioFocusManagerViewModel(
  private val ralnoRenClient: RalnoRenClient,
  compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

  private val tag = "EventPresenterAudioFocusManagerViewModel"

  private val audioFocusLostEvents = MutableLiveData<LiveEvent<Boolean>>()
  val shouldShowAudioFocusLostDialog: LiveData<LiveEvent<Boolean>> = audioFocusLostEvents
  private val shouldShowAudioFocusLost: ObservableValue<Boolean>

  init {

    // With no join-mode manager the mode falls back to ContentOnly, and the computed flag is then
    // false for any focus value.
    val joinModeObservable =
      ralnoRenClient.eventJoinModeManager?.joinMode
      ?: ObservableVariable(JoinMode.ContentOnly)
    // With no focus manager the state falls back to AUDIOFOCUS_LOSS, so the flag is true whenever
    // the join mode is not ContentOnly.
    val audioFocusObservable =
      ralnoRenClient.presenterAudioFocusManager?.audioFocus
      ?: ObservableVariable(AudioManager.AUDIOFOCUS_LOSS)

    // True when the presenter is joined with more than content and has lost audio focus
    shouldShowAudioFocusLost =
      ObservableComputed.create(
        joinModeObservable,
        audioFocusObservable,
        compositeDisposable
      ) { joinMode, audioFocus ->
        Timber.tag(tag).d("Current join mode: $joinMode and audioFocus state: $audioFocus")
        // Only the exact AUDIOFOCUS_LOSS value counts. For example, AUDIOFOCUS_LOSS_TRANSIENT
        // gives false, and so does any gain value.
        return@create joinMode !is JoinMode.ContentOnly && audioFocus == AudioManager.AUDIOFOCUS_LOSS
      }

    // False values are posted as well as true ones, so the observer also learns when the dialog
    // condition ends.
    shouldShowAudioFocusLost.subscribe(
      ralnoRenClient.bjnScheduler.applyScheduler(),
      onNext = { audioFocusState ->
        Timber.tag(tag).d("Current audioFocus state: $audioFocusState")
        audioFocusLostEvents.postEvent(audioFocusState)
      },
      onError = {
        Timber.tag(tag).e("Error observing audio focus state. Error: $it")
      }
    ).addTo(compositeDisposable)
  }

  fun requestAudioFocus() {
    ralnoRenClient.presenterAudioFocusManager?.requestAudioFocus()
  }
}
