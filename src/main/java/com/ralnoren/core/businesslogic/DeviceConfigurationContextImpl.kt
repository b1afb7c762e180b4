/*
 * Picks the audio and key-press configuration for the running device. Both getters re-read
 * deviceModel on every access without caching, and return the Portal variant only for
 * DeviceModel.Portal, with the default variant for any other model.
 */
package com.ralnoren.core.businesslogic

import com.rensatia.AudioConfiguration
import com.rensatia.DeviceConfigurationContext
import com.rensatia.KeyPressConfiguration
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.deviceModel

class DeviceConfigurationContextImpl: DeviceConfigurationContext {
    override val audioConfiguration: AudioConfiguration
        get() {
            return when(deviceModel) {
                DeviceModel.Portal -> AudioConfiguration.PortalAudioConfiguration
                else -> AudioConfiguration.DefaultAudioConfiguration
            }
        }

    override val keyPressConfiguration: KeyPressConfiguration
        get() {
            // Uses the same match as the audio getter, so both settings agree whenever the model
            // does not change between reads.
            return when(deviceModel) {
                DeviceModel.Portal -> KeyPressConfiguration.PortalKeyPressConfiguration
                else -> KeyPressConfiguration.DefaultKeyPressConfiguration
            }
        }
}
