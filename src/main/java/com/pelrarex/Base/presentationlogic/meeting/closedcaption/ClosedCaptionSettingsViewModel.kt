/*
 * Exposes whether the meeting supports captions, and starts or stops captioning through the
 * client's closed captioning manager. Capability is read once at construction, from the client's
 * meeting features. The toggle reads the manager's current caption state and picks the opposite
 * action.
 */
package com.pelrarex.Base.presentationlogic.meeting.closedcaption

import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.closedcaptioning.ClosedCaptionState
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ClosedCaptionSettingsViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * When meetingFeatures is null, the meeting is treated as not capable, and that value never
     * changes for this instance.
     */
    private val closedCaptionCapable: Boolean =
        ralnoRenClient.meetingFeatures?.isClosedCaptionCapable ?: false

    fun isClosedCaptionCapable(): Boolean = closedCaptionCapable

    /**
     * Start or stop closed caption
     */
    fun toggleClosedCaptioning() {
        // Without a manager the toggle does nothing.
        val manager = ralnoRenClient.closedCaptioningManager ?: return
        // A null current state also leaves captioning unchanged.
        manager.closedCaptionState.value?.let { state ->
            when {
                // Enabling counts as on, so a toggle while captions are still starting stops them.
                // Any state matching neither branch is ignored.
                state is ClosedCaptionState.Enabling || state is ClosedCaptionState.Enabled -> {
                    manager.stopClosedCaptioning()
                }
                state is ClosedCaptionState.Disabled -> {
                    manager.startClosedCaptioning()
                }
            }
        }
    }
}
