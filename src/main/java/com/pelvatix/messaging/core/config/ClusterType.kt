/*
 * Lists the server clusters that ClusterConfiguration maps to configuration base URLs.
 */
package com.pelvatix.messaging.core.config

enum class ClusterType {
    PROD,
    STAGING,
    DEV,
}
