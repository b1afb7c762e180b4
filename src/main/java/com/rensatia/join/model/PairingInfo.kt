/*
 * Carries pairing data that is decoded from JSON and passed between Android components as a
 * Parcelable. Three of its properties use different JSON names.
 */
package com.rensatia.join.model

import android.os.Parcelable
import com.lanlevio.fbrapp.utils.SipServerInfo
import com.lanlevio.fbrapp.utils.TurnServInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

/**
 * The RawValue fields are parceled with generic value writing, so their runtime types must support
 * it.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class PairingInfo(
    @Json(name = "forceTURN")
    val forceTurn: Boolean,
    val pairingCode: String?,
    @Json(name = "endpointGuid")
    val callGuid: String,
    @Json(name = "seamEndpointGuid")
    val participantGuid: String,
    val connectionGuid: String,
    val turnServers: @RawValue List<TurnServInfo>,
    val sipServerInfo: @RawValue SipServerInfo?,
    val endpointName: String?,
    val uri: String
) : Parcelable
