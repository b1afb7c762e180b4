/*
 * Parcelable roster data with a participant name and a join state, both defaulting to null.
 */
package com.rensatia.notification.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RosterInfo(
    val participantName: String? = null,
    val joinState: String? = null
) : Parcelable
