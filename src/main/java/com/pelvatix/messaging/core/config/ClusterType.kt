package com.pelvatix.messaging.core.config

/**
 * Each constant must have a branch in ClusterConfiguration.configBaseUrl.
 */
internal enum class ClusterType {
    PROD,
    STAGING,
    DEV,
}
