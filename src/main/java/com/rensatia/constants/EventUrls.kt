package com.rensatia.constants

/**
 * A class to represent the event urls for an environment
 *
 */
data class EventUrls(
    val commercialUrl: String,
    val gsamUrl: String
)
