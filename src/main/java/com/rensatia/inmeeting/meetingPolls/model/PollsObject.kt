/*
 * One poll entry with four nullable string fields, each of which may be absent from the JSON.
 */
package com.rensatia.inmeeting.meetingPolls.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PollsObject(
    val pollId : String?,
    val title: String?,
    val userId: String?,
    val creatorName: String?
)
