/*
 * Holds six optional descriptive values, each defaulting to null, that can travel in an Android
 * Parcel and be converted to and from JSON by Moshi.
 */
package com.rensatia.inmeeting.telehealth.des.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class MetaData(
    val name: String? = null,
    val type: String? = null,
    val uuid: String? = null,
    val capturerGuid: String? = null,
    val lastModified: String? = null,
    val rotation: Float? = null
) : Parcelable
