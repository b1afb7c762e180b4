/*
 * A request body with one location string that falls back to a fixed default when it is not
 * supplied.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConsentRequest(val location: String = "BJNAndroidClient")
