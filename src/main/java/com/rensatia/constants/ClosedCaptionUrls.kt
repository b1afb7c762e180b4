package com.rensatia.constants

/**
 * Holds two plain URL strings, one commercial and one GSAM, with data-class equality.
 */
data class ClosedCaptionUrls(
    val commercialUrl:String,
    val gsamUrl:String
)
