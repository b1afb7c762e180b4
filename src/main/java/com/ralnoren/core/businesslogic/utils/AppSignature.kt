/*
 * Holds the two MD5 fingerprint strings that Moshi reads and writes as JSON.
 */
package com.ralnoren.core.businesslogic.utils

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppSignature(
    val playStoreMD5Fingerprint: String,
    val firebaseMD5Fingerprint: String
)
