/*
 * Three parcelable singleton cases, so a selected `EventType` can be passed wherever Android
 * expects a `Parcelable`.
 */
package com.rensatia.events.join

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class EventType : Parcelable {

    @Parcelize
    object EveryoneInYourOrganization : EventType()

    @Parcelize
    object EveryOneInYourOrganizationAndInvitedParticipantFromOutSide : EventType()

    @Parcelize
    object ByInvitationOnly : EventType()


}
