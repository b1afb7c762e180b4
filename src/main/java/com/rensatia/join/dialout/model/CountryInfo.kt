package com.rensatia.join.dialout.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The country information.
 *
 * @param countryName The name of the country.
 * @param countryCode The country code.
 * @param country The country.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class CountryInfo(
    val countryName: String,
    val countryCode: String,
    val country: String
) : Parcelable
