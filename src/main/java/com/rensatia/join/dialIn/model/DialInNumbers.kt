/*
 * Parcelable result carrying the dial-in numbers, a link in "more" and a pairing code, so it can
 * be written into an Android Parcel or Bundle.
 */
package com.rensatia.join.dialIn.model

import android.os.Parcelable
import com.rensatia.join.model.BjnNumbers
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DialInNumbers(val numbers: List<BjnNumbers>?,
                         val more: String?,
                         val pairingCode: String? = null): Parcelable
