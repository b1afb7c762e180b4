package com.rensatia.constants

/**
 * A class to represent the Polls urls for an environment
 *
 */
data class MeetingPollsUrls(
    val commercialUrl: String,
    val gsamUrl: String
)
