package com.ralnoren.core.businesslogic.utils.firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Fetch settings applied by RemoteConfigManager: a 60 s fetch timeout and at most one fetch from
 * the backend every 12 hours (cached values are used in between).
 */
internal object RemoteConfigSettingsInitializer {
    private const val FETCH_TIMEOUT_SECONDS = 60L
    private const val MINIMUM_FETCH_INTERVAL_SECONDS = 12 * 60 * 60L

    fun getSettings(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
        .setFetchTimeoutInSeconds(FETCH_TIMEOUT_SECONDS)
        .setMinimumFetchIntervalInSeconds(MINIMUM_FETCH_INTERVAL_SECONDS)
        .build()
}
