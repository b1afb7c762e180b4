package com.rensatia.constants

/**
 * A class to represent the Meet Me urls for an environment
 *
 */
data class MeetMeUrls(
    val commercialUrl: String,
    val gsamUrl: String
)
