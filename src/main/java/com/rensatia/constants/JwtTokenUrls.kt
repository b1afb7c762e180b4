package com.rensatia.constants

/**
 * A class to represent the JWT token urls for an environment
 *
 */
data class JwtTokenUrls(
    val commercialUrl: String,
    val gsamUrl: String
)
