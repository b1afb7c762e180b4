/*
 * Holds eight optional flags and one optional String as an immutable value that can be passed
 * through Android Parcels.
 */
package com.rensatia.notification.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Every field defaults to null, so an omitted value stays distinct from false.
 */
@Parcelize
data class GeneralInfo(
    val isContentShareStarted: Boolean? = null,
    val isContentReceiveStarted: Boolean? = null,
    val recordingEnabled: Boolean? = null,
    val audioMute: Boolean? = null,
    val videoMute: Boolean? = null,
    val audioHardMute: Boolean? = null,
    val videoHardMute: Boolean? = null,
    val isWaitingRoomEnabled: Boolean? = null,
    val serverLayout: String? = null
) : Parcelable
