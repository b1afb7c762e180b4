/*
 * Holds three optional meeting room strings, each null when absent from JSON.
 */
package com.ralnoren.core.businesslogic.login.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalMeetingRoom(
    val numericId: String? = null,
    val moderatorPasscode: String? = null,
    val encryptionType: String? = null
)
