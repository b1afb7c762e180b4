/*
 * Recording usage summary: number of recordings, seconds used, minutes in plan, and a
 * further-recording permission.
 */
package com.rensatia.inmeeting.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecordingUsageInfo(
    val totalRecordings: Int,
    val totalRecordingSecondsUsed: Float,
    val totalRecordingMinutesInPlan: Int,
    val canRecordMore: Boolean
)
