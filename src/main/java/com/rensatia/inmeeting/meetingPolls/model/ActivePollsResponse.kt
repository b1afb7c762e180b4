/*
 * Wraps a nullable list of PollsObject entries, read and written through a Moshi-generated
 * adapter.
 */
package com.rensatia.inmeeting.meetingPolls.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivePollsResponse(val polls: List<PollsObject>?)
