/*
 * Wraps a waiting-room response and exposes values nested deep inside it through null-safe chains.
 * The derived properties are computed once, at construction, from waitingRoomInfo. The two lambdas
 * look up features and leader attributes on each call, and the telehealth checks build on those
 * lambdas.
 */
package com.rensatia.join.model

import com.rensatia.waitingroom.participant.model.CustomMeetingProperties
import com.rensatia.waitingroom.participant.model.WaitingRoomInfo
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
data class Details(
  val waitUntil: String? = null,
  val waitingRoomInfo: WaitingRoomInfo? = null
) {
    val customMeetingProperties: CustomMeetingProperties? =
      waitingRoomInfo?.meetingInfo?.scheduledMeetingInfo?.customMeetingProperties

    val startTime: Long? = waitingRoomInfo?.meetingInfo?.scheduledMeetingInfo?.start

    val profilePictureURL: String? = waitingRoomInfo?.meetingInfo?.leaderInfo?.profilePictureURL

    /**
     * Yields null rather than false when any link in the chain is missing, which is why callers
     * compare the result with == true.
     */
    val isFeatureAvailable: (String) -> Boolean? = { feature: String ->
        waitingRoomInfo?.meetingInfo?.leaderInfo?.enabledFeatures?.contains(feature)
    }

    val attributeValue: (String) -> String? = { key ->
        waitingRoomInfo?.meetingInfo?.leaderInfo?.attributes?.firstOrNull {
            // Matching is case-sensitive, and the first attribute with that name wins.
            it.name.equals(
                key,
                ignoreCase = false
            )
        }?.value
    }

    /**
     * Parses the attribute's string value as JSON with a fresh Moshi instance. It returns null if
     * the attribute is absent, and it can throw on malformed JSON.
     */
    fun getTeleHealthAttribute(): TeleHealthWaitingRoomResponse? =
      attributeValue("telehealth_waiting_room")?.let {
          val moshi = Moshi.Builder().build()
          moshi.adapter(TeleHealthWaitingRoomResponse::class.java)
            .fromJson(it)
      }

    fun isTeleHealthCustomWaitingRoomEnabled(): Boolean {
        // Both the feature flag and teleVisitEnabled must be exactly true; a null at either step
        // counts as false.
        return if (isFeatureAvailable("android_telehealth_custom_waiting_room") == true) {
            val teleVisitEnabled =
              waitingRoomInfo?.meetingInfo?.scheduledMeetingInfo?.advancedMeetingOptions?.teleVisitEnabled
            teleVisitEnabled == true
        } else false
    }
}
