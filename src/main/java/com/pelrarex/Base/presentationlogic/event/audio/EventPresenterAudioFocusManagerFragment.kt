/*
 * Connects the presenter audio-focus view model to the screen with no layout of its own: it passes
 * null to setViewBindingInternal and registers all its listeners while the binding is initialised.
 * Dialog events go to ShowAudioFocusLostDialogHandler, and a "REQUEST_AUDIO_FOCUS" fragment result
 * asks the view model for focus.
 */
package com.pelrarex.Base.presentationlogic.event.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.rensatia.ui.util.EventObserver
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class EventPresenterAudioFocusManagerFragment : BaseFragment<ViewBinding>() {

  private val audioFocusManagerViewModel: EventPresenterAudioFocusManagerViewModel by viewModel()

  private val tag = "EventPresenterAudioFocusManagerFragment"

  override fun initialiseBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) {
    setViewBindingInternal(null)

    // The fragment itself is the lifecycle owner here, and each event gets a new handler.
    audioFocusManagerViewModel.shouldShowAudioFocusLostDialog.observe(this, EventObserver { eventData ->
      ShowAudioFocusLostDialogHandler(this).invoke(eventData)
    })

    // The listener sits on the activity's fragment manager, so results set under this key by any
    // fragment of that activity arrive here; with no activity, no listener is set.
    activity?.supportFragmentManager?.setFragmentResultListener(
      "REQUEST_AUDIO_FOCUS",
      this,
      { _, bundle ->
        val requestAudioFocus =
          bundle.getBoolean(AUDIO_FOCUS_RESULT)
        Timber.tag(tag).d("requestAudioFocus: $requestAudioFocus")
        // A missing AUDIO_FOCUS_RESULT key reads as false, so only an explicit true requests
        // focus.
        if(requestAudioFocus) audioFocusManagerViewModel.requestAudioFocus()
      })
  }

  companion object
}
