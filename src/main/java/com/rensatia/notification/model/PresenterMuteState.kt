/*
 * A closed set of four parcelable singleton mute states, each annotated on its own because the
 * sealed base is abstract, so a when over them can be exhaustive.
 */
package com.rensatia.notification.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class PresenterMuteState : Parcelable {
    @Parcelize
    object AudioVideoContentShareBlocked : PresenterMuteState()

    @Parcelize
    object ContentShareBlocked : PresenterMuteState()

    @Parcelize
    object AudioVideoContentShareEnabled : PresenterMuteState()

    @Parcelize
    object ContentShareEnabled : PresenterMuteState()
}
