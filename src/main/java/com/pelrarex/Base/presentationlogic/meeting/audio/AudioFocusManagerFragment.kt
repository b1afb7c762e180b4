/*
 * Requests audio focus again whenever the activity's fragment manager receives a
 * "REQUEST_AUDIO_FOCUS" result, and passes the view model's lost-focus LiveData to an
 * AudioFocusObserver. The fragment builds no view binding, so it acts only through its lifecycle
 * callbacks. Observation follows the resumed state: onResume attaches a new observer, and onPause
 * removes every observer this fragment owns.
 */
package com.pelrarex.Base.presentationlogic.meeting.audio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * This view is responsible for:
 * 1. Requesting the audio focus again when the "REQUEST_AUDIO_FOCUS" fragment result is set.
 * 2. Managing the lifecycle of the
 *  [com.pelrarex.Base.presentationlogic.meeting.audio.AudioFocusObserver]
 */
internal class AudioFocusManagerFragment : BaseFragment<ViewBinding>() {
    private val viewModel: AudioFocusManagerViewModel by viewModel()
    private val tag = AudioFocusManagerFragment::class.java.simpleName

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        viewBindingInternal = null
        // Passing this as the owner ties the listener to this fragment's lifecycle.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "REQUEST_AUDIO_FOCUS",
            this) { _, _ ->
            viewModel.requestAudioFocus()
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.tag(tag).d("onPause()")
        viewModel.shouldShowAudioFocusLostDialog.removeObservers(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(tag).d("onResume()")
        viewModel.shouldShowAudioFocusLostDialog.observe(
            this,
            AudioFocusObserver(this))
    }

    companion object
}
