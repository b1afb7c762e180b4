package com.rensatia.inmeeting.content.model

/** Struct for received content configuration */
data class ContentReceiveConfiguration(
    val maxBandwidth: Int = 0,
    val forceHighFPS: Boolean = false,
)
