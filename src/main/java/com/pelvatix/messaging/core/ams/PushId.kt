/*
 * Holds a device's push id, app name and optional flavor; deviceId maps to the JSON key deviceid.
 */
package com.pelvatix.messaging.core.ams

import com.fasterxml.jackson.annotation.JsonProperty

data class PushId(
    @param:JsonProperty("deviceid")
    val deviceId: String,
    val pushId: String,
    val appName: String,
    val appFlavor: String? = null
)
