/*
 * Parcelable raise-hand data in which the name may be null and the count defaults to 0.
 */
package com.rensatia.notification.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RaiseHandInfo(
    val participantName: String? = null,
    val totalRaiseHands: Int = 0
) : Parcelable
