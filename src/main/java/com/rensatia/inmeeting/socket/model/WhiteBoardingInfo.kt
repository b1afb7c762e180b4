/*
 * Holds whiteboard state read by Moshi, where the enabled flag is required and owner, board id and
 * URL may be null.
 */
package com.rensatia.inmeeting.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WhiteBoardingInfo(
    val whiteBoardingEnabled: Boolean,
    val whiteBoardingOwner: String?,
    val whiteBoardId: String?,
    val whiteBoardURL: String?
)
