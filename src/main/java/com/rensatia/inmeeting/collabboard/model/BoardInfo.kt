/*
 * Holds one board's metadata as a Moshi-serializable value; only the thumbnail URI and last
 * updater's display name may be null.
 */
package com.rensatia.inmeeting.collabboard.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoardInfo(
    val id : String,
    val name : String,
    val thumbnailUri : String?,
    val creator : String,
    val activeServerId : String,
    val permission : String,
    val creationTimestamp : Long,
    val lastUpdateTimestamp : Long,
    val lastUpdateDisplayName : String?
)
