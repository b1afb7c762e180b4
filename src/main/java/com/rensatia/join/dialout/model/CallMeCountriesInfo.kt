package com.rensatia.join.dialout.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The call me countries info contains the list of countries.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class CallMeCountriesInfo(
    /**
     * List of available countries.
     */
    val countryList: List<CountryInfo>
) : Parcelable
