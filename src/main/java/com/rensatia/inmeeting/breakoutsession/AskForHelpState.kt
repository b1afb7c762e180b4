/*
 * Three Parcelable ask-for-help states; only UnavailableToRequest carries data, the reason help
 * cannot be requested.
 */
package com.rensatia.inmeeting.breakoutsession

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class AskForHelpState : Parcelable {
    @Parcelize
    object AvailableToRequest : AskForHelpState()

    @Parcelize
    object RequestedToJoin : AskForHelpState()

    @Parcelize
    data class UnavailableToRequest(val reason: AskForHelpDisableReason) : AskForHelpState()
}
