/*
 * A notification target with a meeting ID, seam GUIDs and a mode; each is optional and defaults to
 * null.
 */
package com.rensatia.inmeeting.telehealth.imagecapture.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DestinationsItem(val meetingId: String? = null,
                            val seamGuids: List<String>? = null,
                            val mode: String? = null)
