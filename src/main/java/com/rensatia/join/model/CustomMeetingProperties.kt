/*
 * Holds the optional texts, provider details and flags for a meeting. Every property is nullable,
 * so any key absent from the JSON stays null.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomMeetingProperties(
    val welcomeText: String?,
    val waitingText: String?,
    val providerName: String?,
    val providerTitle: String?,
    val providerImage: String?,
    val chiefComplaint: String?,
    val useProfilePicture: Boolean?,
    val useEnterpriseWelcomeText: Boolean?,
    val useEnterpriseWaitingText: Boolean?,
)
