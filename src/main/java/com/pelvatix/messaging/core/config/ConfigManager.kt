/*
 * Fetches server configuration with the app's config token, keeps only the apiHost and mqttHost
 * entries, and hands them to the cluster configuration passed in. A failed response is only
 * logged, so the cluster keeps whatever it held. isDefaultConfigurationLoaded just reads the
 * cluster's flag.
 */
package com.pelvatix.messaging.core.config

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.AddServerConfig
import com.pelvatix.messaging.core.AppManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ConfigManager(
    private val cluster: ClusterConfiguration
) : KoinComponent {

    /**
     * Both dependencies are resolved lazily from Koin on first access.
     */
    private val configApi: ConfigApi by inject()
    private val appManager: AppManager by inject()


    // Missing hosts stay empty; a later entry with the same name wins.
    private fun toSaveConfig(src: ConfigurationResponse): AddServerConfig {
        var apiHost = ""
        var mqttHost = ""
        for (response in src.config) {
            // Entries with any other name are skipped. Values are typed Any, so toString turns
            // 8080 into "8080".
            when (response.name) {
                "apiHost" -> apiHost = response.value.toString()
                "mqttHost" -> mqttHost = response.value.toString()
            }
        }

        return AddServerConfig(apiHost, mqttHost)
    }

    suspend fun fetchAndLoadConfiguration() {

        val configToken = appManager.configToken
        val response = configApi.getConfig(configToken)
        if (!response.isSuccessful) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("  error = $response")
            }
            return
        }

        val it = response.body()!!
        val config = toSaveConfig(it)

        cluster.setConfig(config)

    }

    fun isDefaultConfigurationLoaded(): Boolean = cluster.isServerConfigurationLoaded

}
