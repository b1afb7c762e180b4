package com.rensatia.constants

/**
 * A class to represent the presence urls for an environment
 *
 */
data class PresenceUrls(
    val commercialUrl: String,
    val gsamUrl: String
)
