/*
 * Request payload holding a phone number and country code, serialized to JSON through Moshi.
 */
package com.ralnoren.core.businesslogic.datastore.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallMeRequestParam(val phoneNumber: String, val countryCode: String)
