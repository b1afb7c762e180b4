/*
 * Holds eleven nullable display settings, so any key may be missing or null in the JSON without
 * breaking parsing.
 */
package com.rensatia.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeleHealthWaitingRoomResponse(
    val shareLinkVisibility: Boolean?,
    val skipCheckIn: Boolean?,
    val hideDateTime: Boolean?,
    val backgroundColor: String?,
    val whiteLogo: String?,
    val whiteLogoResourceId: String?,
    val backgroundImage: BackgroundImage?,
    val welcomeText: LanguageTextResponse?,
    val waitingText: LanguageTextResponse?,
    val healthConcernsTitle: LanguageTextResponse?,
    val resources: ResourcesResponse?
)
