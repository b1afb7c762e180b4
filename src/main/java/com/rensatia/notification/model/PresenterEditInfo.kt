/*
 * Parcelable wrapper for one required mute state, which has no default.
 */
package com.rensatia.notification.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PresenterEditInfo(
    val currentMuteState: PresenterMuteState
) : Parcelable
