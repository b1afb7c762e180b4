/*
 * Wraps an optional message text in a Parcelable so it can travel inside a Bundle or Intent.
 */
package com.pelrarex.Base.presentationlogic.meeting.transfermeeting

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BreakOutRoomMessage(
    val messageInfo: String? = null
) : Parcelable
