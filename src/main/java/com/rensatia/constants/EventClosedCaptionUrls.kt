package com.rensatia.constants

/**
 * A class to represent the event closed captions urls for an environment
 *
 */
data class EventClosedCaptionUrls(
    val commercialUrl: String,
    val gsamUrl: String
)
