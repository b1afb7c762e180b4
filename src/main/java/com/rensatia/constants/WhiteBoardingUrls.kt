package com.rensatia.constants

/**
 * White boarding urls
 */
data class WhiteBoardingUrls(
    val commercialUrl: String,
    val gsamUrl: String
)
