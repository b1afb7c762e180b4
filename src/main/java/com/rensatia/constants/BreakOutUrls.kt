package com.rensatia.constants

/**
 * Pairs one commercial URL string with one GSAM URL string.
 */
data class BreakOutUrls(
    val commercialUrl:String,
    val gsamUrl:String
)
