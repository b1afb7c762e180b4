package com.pelrarex.Base.presentationlogic.joinmeeting

import android.os.Parcelable
import com.rensatia.join.JoinMode
import kotlinx.android.parcel.Parcelize

/**
 * Join information.
 * @param joinId Bject, profile, meeting, schedule meeting ID
 * @param passcode Meeting passcode
 * @param meetingTitle Original meeting title
 */
@Parcelize
data class JoinInfo(
    val joinId: String,
    val passcode: String? = null,
    val name: String,
    val email: String? = null,
    val joinType: String? = null,
    val autoConnect: Boolean = false,
    val autoConnectForWaitingRoom: Boolean = true,
    val meetingTitle: String? = null,
    val urlMeetingParams: UrlMeetingParams? = null,
    val urlEventParams: UrlEventParams? = null,
    val joinMode: JoinMode = JoinMode.AudioVideoContent,
    val enableDNR: Boolean = true
) : Parcelable
