/*
 * An immutable value that pairs an API base URL with an MQTT base URL.
 */
package com.pelvatix.messaging.core

data class AddServerConfig( val apiBaseUrl: String, val mqttBaseUrl: String)
