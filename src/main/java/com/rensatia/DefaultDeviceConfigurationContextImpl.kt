/*
 * Supplies the default configuration context, pinning both audio and key-press settings to their
 * default singletons. Property types are narrowed to those objects.
 */
package com.rensatia

class DefaultDeviceConfigurationContextImpl: DeviceConfigurationContext {
    override val audioConfiguration: AudioConfiguration.DefaultAudioConfiguration =
        AudioConfiguration.DefaultAudioConfiguration
    override val keyPressConfiguration: KeyPressConfiguration.DefaultKeyPressConfiguration =
        KeyPressConfiguration.DefaultKeyPressConfiguration
}
