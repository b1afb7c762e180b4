/*
 * Fetches Firebase Remote Config and copies the should_enable_new_sign_up flag into the DataStore,
 * which is where shouldEnableNewSignUpText reads it. syncFirebaseRemoteConfig sets the
 * remoteConfig field, applies the fetch timeout and interval settings, and then starts an
 * asynchronous fetch-and-activate.
 */
package com.ralnoren.core.businesslogic.utils.firebase

import com.ralnoren.core.businesslogic.datastore.DataStore
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

class RemoteConfigManager(private val dataStore: DataStore) {
  private lateinit var remoteConfig: FirebaseRemoteConfig

  val shouldEnableNewSignUpText: Boolean
    get() = dataStore.shouldEnableNewSignUpText

  fun syncFirebaseRemoteConfig() {
    remoteConfig = Firebase.remoteConfig
    remoteConfig.apply {
      setConfigSettingsAsync (
        remoteConfigSettings {
          fetchTimeoutInSeconds = RemoteConfigSettingsInitializer.getSettings().fetchTimeoutInSeconds
          minimumFetchIntervalInSeconds = RemoteConfigSettingsInitializer.getSettings()
            .minimumFetchIntervalInSeconds
        }
      )
    }
    remoteConfig.fetchAndActivate()
      .addOnCompleteListener {
        // Runs when the fetch completes, whether it succeeded or failed, and stores whichever
        // value is active at that point.
        dataStore.shouldEnableNewSignUpText = remoteConfig.getBoolean("should_enable_new_sign_up")
      }
  }
}
