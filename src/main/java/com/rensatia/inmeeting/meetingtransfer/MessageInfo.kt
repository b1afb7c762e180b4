/*
 * Holds an optional sender name and message text as a Parcelable generated by @Parcelize.
 */
package com.rensatia.inmeeting.meetingtransfer

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize data class MessageInfo(val senderName: String?, val message: String?) : Parcelable
