package com.rensatia.constants

/**
 * Web urls
 *
 * @property commercialUrl for commercial
 * @property gsamUrl for gsam
 */
data class WebUrls(
    val commercialUrl: String,
    val gsamUrl: String
)
