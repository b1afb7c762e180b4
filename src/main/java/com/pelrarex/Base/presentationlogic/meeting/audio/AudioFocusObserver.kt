package com.pelrarex.Base.presentationlogic.meeting.audio

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment

/**
 * Shows the "audio focus lost" dialog when the focus is lost; its button answers under
 * "REQUEST_AUDIO_FOCUS", which makes [AudioFocusManagerFragment] ask for the focus again.
 */
internal class AudioFocusObserver(private val fragment: Fragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        val fragmentManager = fragment.activity?.supportFragmentManager ?: return
        if (!value || fragmentManager.findFragmentByTag(DIALOG_TAG) != null) return
        BaseDialogFragment.builder(
            message = fragment.getString(R.string.msg_audio_focus_loss),
            positiveText = fragment.getString(R.string.msg_audio_focus_loss_cta),
            requestKey = REQUEST_AUDIO_FOCUS,
            isCancelable = false,
        ).show(fragmentManager, DIALOG_TAG)
    }

    private companion object {
        const val REQUEST_AUDIO_FOCUS = "REQUEST_AUDIO_FOCUS"
        const val DIALOG_TAG = "AUDIO_FOCUS_LOST"
    }
}
