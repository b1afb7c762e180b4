/*
 * Parcelable pairing of an event type string with its MessageInfo payload.
 */
package com.rensatia.inmeeting.meetingtransfer

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BroadcastMeetingMessage(
    val eventType: String,
    val message: MessageInfo
) : Parcelable
