/*
 * Holds one dial-in number entry (location text, flags, id, label, number, sort position), with
 * every property nullable except tollfree, and is both Moshi-serializable and passable through
 * Android Parcels.
 */
package com.rensatia.join.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BjnNumbers(
    val city: String?,
    val state: String?,
    val country: String?,
    val countryName: String?,
    val custom: Boolean?,
    val default: Boolean?,
    val defaultSettingsInherited: Boolean?,
    val id: Int?,
    val label: Label?,
    val number: String?,
    val premium: Boolean?,
    val sortOrder: Int?,
    val tollfree: Boolean
) : Parcelable
