/*
 * Start-up configuration with a required cluster and optional defaults for settings, features and
 * logging.
 */
package com.pelvatix.messaging.sdk.api

import com.pelvatix.messaging.core.config.ClusterType

/**
 * The nullable var fields can be set after construction.
 */
data class InitConfiguration(
    val cluster: ClusterType,
    val defaultSettings: Map<MessageSetting, String> = HashMap(),
    var defaultFeature: Map<String, Boolean>? = null,
    var logFolderPath: String? = null,
    var logLevel: LogLevel? = null,
)
