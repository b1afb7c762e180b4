/*
 * Holds a live image request's state as optional flags plus a capturer GUID, converted to and from
 * JSON by a Moshi-generated adapter.
 */
package com.rensatia.inmeeting.telehealth.imagecapture.model

import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so a missing JSON key stays null rather than false.
 */
@JsonClass(generateAdapter = true)
data class LiveImageResponse(
    val liveImageRequested: Boolean? = null,
    val liveImageRequestTimeout: Boolean? = null,
    val liveImageRequestAccepted: Boolean? = null,
    val captureLiveImage: Boolean? = null,
    val captureCancel: Boolean? = null,
    val liveImageRequestDenied: Boolean? = null,
    val consentStoreError: Boolean? = null,
    val capturerGuid: String? = null
)
