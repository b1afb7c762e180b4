/*
 * Holds a nullable title and subtitle as an immutable value that can be passed through Parcels.
 */
package com.rensatia.notification.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NavigateToSettings(
    val subTitle: String? = null,
    val title: String? = null
) : Parcelable
