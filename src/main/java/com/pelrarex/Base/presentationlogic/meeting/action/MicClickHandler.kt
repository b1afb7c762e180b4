package com.pelrarex.Base.presentationlogic.meeting.action

import com.rensatia.utils.extensions.isTalkBackActive
import com.pelrarex.Base.presentationlogic.preview.MicUIState

/**
 * A telephony-muted mic only tells the user audio is disabled; otherwise the mic is toggled, with
 * a TalkBack announcement when TalkBack is on.
 */
class MicClickHandler(private val fragment: MeetingActionFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.actionViewModel.micUIState?.value is MicUIState.TelephonyMuted) {
            fragment.showAudioDisabledNotification()
            return
        }
        if (fragment.context?.isTalkBackActive() == true) {
            fragment.triggerTalkbackForMicToggle()
        }
        fragment.actionViewModel.toggleMic()
    }
}
