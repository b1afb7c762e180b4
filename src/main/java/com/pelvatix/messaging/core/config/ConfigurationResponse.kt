/*
 * Wraps the list of entries that ConfigManager reduces to host settings.
 */
package com.pelvatix.messaging.core.config

data class ConfigurationResponse(var config: List<ConfigResponse>)
