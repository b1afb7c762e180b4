/*
 * Nullable start and end values, convertible with Moshi and passable as an Android Parcelable.
 */
package com.ralnoren.core.businesslogic.upcomingschedule.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Next(
        val start: Long?,
        val end: Long?
): Parcelable
