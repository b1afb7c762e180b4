package com.rensatia.inmeeting.breakoutsession

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Reason for disabling the Ask for Help Feature in the breakout session.
 */
sealed class AskForHelpDisableReason : Parcelable {
    /**
     * Moderator has already joined the breakout.
     */
    @Parcelize
    object ModeratorAlreadyJoined : AskForHelpDisableReason()

    /**
     * Ask for Help request has already been initiated.
     */
    @Parcelize
    object RequestAlreadyInitiated : AskForHelpDisableReason()
}
