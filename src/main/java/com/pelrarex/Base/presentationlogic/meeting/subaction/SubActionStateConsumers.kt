package com.pelrarex.Base.presentationlogic.meeting.subaction

import androidx.lifecycle.Observer
import com.rensatia.inmeeting.telehealth.TelehealthPatientState
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.presentationlogic.meeting.container.ControlViewVisibility
import timber.log.Timber

/**
 * A patient in the custom tele-health waiting room has no sub-action controls; they come back
 * once the patient leaves the waiting state.
 */
internal class TeleHealthStateConsumer(
    private val fragment: MeetingSubActionFragment
) : Observer<TelehealthPatientState> {
    override fun onChanged(value: TelehealthPatientState) {
        if (value is TelehealthPatientState.PatientWaiting) {
            fragment.viewBinding.subActionRootLayout.gone()
        } else {
            fragment.viewBinding.subActionRootLayout.visible()
        }
    }
}

/**
 * The waiting-room moderator controls are shown only while the waiting room is in sub mode.
 */
internal class WaitingRoomStateConsumer(
    private val fragment: MeetingSubActionFragment
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) {
            fragment.viewBinding.containerWrControls.visible()
        } else {
            fragment.viewBinding.containerWrControls.gone()
        }
    }
}

/**
 * Fades the sub-action row with the other meeting controls on a single tap; alpha keeps the
 * layout from shifting.
 */
internal class ControlVisibilityConsumer(
    private val fragment: MeetingSubActionFragment
) : (ControlViewVisibility) -> Unit {
    override fun invoke(visibility: ControlViewVisibility) {
        fragment.viewBinding.subActionRootLayout.animate()
            .alpha(if (visibility is ControlViewVisibility.Visible) 1f else 0f)
    }
}

internal object ControlVisibilityErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.tag("MeetingSubActionFragment").e(t, "Error observing control visibility")
    }
}
