/*
 * Holds nine optional meeting display settings (texts, provider details and flags) as a value that
 * Moshi maps to and from JSON and Android can pass inside a Parcel.
 */
package com.rensatia.waitingroom.participant.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CustomMeetingProperties(
    val welcomeText: String?,
    val waitingText: String?,
    val providerName: String?,
    val providerTitle: String?,
    val providerImage: String?,
    val chiefComplaint: String?,
    val useProfilePicture: Boolean?,
    val useEnterpriseWelcomeText: Boolean?,
    val useEnterpriseWaitingText: Boolean?,
) : Parcelable
