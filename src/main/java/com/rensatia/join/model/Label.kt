/*
 * Holds one nullable string, parcelable through @Parcelize and serializable through Moshi.
 */
package com.rensatia.join.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize data class Label(
  val default: String?,
) : Parcelable
