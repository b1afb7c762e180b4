package com.pelvatix.messaging.core.config

import android.content.Context

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.AddServerConfig
import com.pelvatix.messaging.core.datastore.ServerConfig
import com.pelvatix.messaging.core.datastore.getServerConfig
import com.pelvatix.messaging.sdk.api.PushKeyType

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.firstOrNull

/**
 * This class represents the configuration of the clusters used by the application.
 *
 * This class provides access to the API URL and the configuration based on the specified cluster
 * type and the application flavor.
 *
 * @property context The application context.
 * @property type The type of the cluster.
 */
class ClusterConfiguration(
    private val context: Context,
    private val type: ClusterType,
) {

    init {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("config.init: ClusterType = $type hashcode=$this")
        }
    }

    /**
     * Blocks the calling thread until DataStore emits. Every getter below reads it again, and `!!`
     * throws if the flow ends without a value.
     */
    val config: ServerConfig
        get() = runBlocking { context.getServerConfig().data.firstOrNull() }!!

    val apiUrl: String
        get() = this.config.apiBaseUrl

    val mqttUrl: String
        get() = this.config.mqttBaseUrl

    val syncUrl: String
        get() = this.config.syncBaseUrl

    val serverType: ClusterType
        get() = this.type

    val isServerConfigurationLoaded: Boolean
        get() = this.config.isServerConfigurationLoaded

    /**
     * Sets the config of the cluster.
     *
     * @param config The new config of the cluster.
     * @return The updated config of the cluster.
     */
    suspend fun setConfig(config: AddServerConfig): ServerConfig =
        this@ClusterConfiguration.context.getServerConfig().updateData {
            // Only the API and MQTT URLs are replaced. The sync URL is kept, and the config is
            // marked as loaded.
            it.toBuilder()
                .setApiBaseUrl(config.apiBaseUrl)
                .setMqttBaseUrl(config.mqttBaseUrl)
                .setIsServerConfigurationLoaded(true)
                .build()
        }

    suspend fun updateSyncBaseUrl(url: String) {
        this@ClusterConfiguration.context.getServerConfig().updateData {
            // Leaves the other URLs and the loaded flag unchanged.
            it.toBuilder()
                .setSyncBaseUrl(url)
                .build()
        }
    }

    val configBaseUrl: String
        get() = when (type) {
            ClusterType.STAGING -> stageConfigBaseUrl
            ClusterType.DEV -> devConfigBaseUrl
            ClusterType.PROD -> prodConfigBaseUrl
        }

    /**
     * Any other PushKeyType gives null, so callers must handle a missing flavor.
     */
    fun getAppFlavor(src: PushKeyType) = when (src) {
        PushKeyType.DEV -> DEV_APP_FLAVOR
        PushKeyType.REFERENCE_APP -> SDK_APP_FLAVOR
        else -> null
    }

    companion object {
        private const val DEV_APP_FLAVOR = "Dev"
        private const val SDK_APP_FLAVOR = "Dev-SDK"
    }

    private val devConfigBaseUrl = "https://api-dev.config.example/"
    private val stageConfigBaseUrl = "https://api-staging.config.example/"
    private val prodConfigBaseUrl = "https://api.config.example/"
}
