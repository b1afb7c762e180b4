package com.pelrarex.Base.presentationlogic.event.audio

import androidx.core.os.bundleOf
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment

/** Key of the dialog result that asks for the audio focus again. */
const val AUDIO_FOCUS_RESULT = "AudioFocusResult"

/**
 * Shows the "audio focus lost" dialog when the focus is lost (once at a time); its button answers
 * under "REQUEST_AUDIO_FOCUS" with [AUDIO_FOCUS_RESULT] true, so the fragment asks for the focus.
 */
class ShowAudioFocusLostDialogHandler(private val fragment: EventPresenterAudioFocusManagerFragment) : (Boolean) -> Unit {
    override fun invoke(isFocusLost: Boolean) {
        val fragmentManager = fragment.activity?.supportFragmentManager ?: return
        if (!isFocusLost || fragmentManager.findFragmentByTag(DIALOG_TAG) != null) return
        BaseDialogFragment.builder(
            message = fragment.getString(R.string.msg_audio_focus_loss),
            positiveText = fragment.getString(R.string.msg_audio_focus_loss_cta),
            requestKey = "REQUEST_AUDIO_FOCUS",
            bundle = bundleOf(AUDIO_FOCUS_RESULT to true),
            isCancelable = false,
        ).show(fragmentManager, DIALOG_TAG)
    }

    private companion object {
        const val DIALOG_TAG = "EVENT_AUDIO_FOCUS_LOST"
    }
}
