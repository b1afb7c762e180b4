/*
 * Parcelable poll details in which every field defaults to null, so callers may fill in any
 * subset.
 */
package com.rensatia.notification.model

import android.os.Parcelable
import com.rensatia.inmeeting.meetingPolls.PollStatus
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PollInfo(
    val pollTitle: String? = null,
    val pollStatus: PollStatus? = null,
    val pollId: String? = null,
    val pollInstanceGuid: String? = null
) : Parcelable
