/*
 * Immutable configuration holding the service base URLs together with image size and maximum media
 * size limits.
 */
package com.pelvatix.messaging.core

data class AppConfig( val configBaseUrl: String, val amsBaseUrl: String, val syncBaseUrl: String, val mqttBaseUrl: String,
    val imageSize: Int, val maxMediaSize: Int)
