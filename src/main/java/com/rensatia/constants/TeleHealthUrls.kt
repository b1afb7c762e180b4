package com.rensatia.constants

/**
 * A class to represent the tele health feature's necessary
 * urls for an environment
 */
data class TeleHealthUrls(
    val interpreterUrl: String,
    val desUrl: String,
    val damUrl: String,
    val jwtTokenUrl: String,
    val consentUrl: String,
    val ehrUrl: String
)
