/*
 * Holds an optional eventId, username and regToken as a Parcelable value, each defaulting to null.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UrlEventParams(
    val eventId: String? = null,
    val username: String? = null,
    val regToken: String? = null
): Parcelable
