/*
 * Meeting options parsed from JSON, and all three fields may be null when absent.
 */
package com.rensatia.waitingroom.participant.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdvancedMeetingOptions(
  val encryptionType: String?,
  val teleVisitEnabled: Boolean?,
  val allowInterpreters: Boolean?
)
