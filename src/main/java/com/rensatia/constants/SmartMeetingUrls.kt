package com.rensatia.constants

/**
 * A class to represent the smart meeting urls for an environment
 *
 */
data class SmartMeetingUrls(
    val commercialUrl: String,
    val gsamUrl: String
)
