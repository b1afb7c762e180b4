/*
 * Holds two TeleHealthUrls sets side by side, one commercial and one GSAM.
 */
package com.rensatia.constants

data class AllTeleHealthUrls(
    val commercialUrls:TeleHealthUrls,
    val gsamUrls:TeleHealthUrls
)
