/*
 * Carries an optional title and subtitle, both null by default, across Android Parcels.
 */
package com.rensatia.notification.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MessageInfo(
    val subTitle: String? = null,
    val title: String? = null
) : Parcelable
