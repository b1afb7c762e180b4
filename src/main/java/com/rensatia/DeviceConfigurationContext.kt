/*
 * Lets callers read which audio and key-press configuration applies.
 */
package com.rensatia

interface DeviceConfigurationContext {
    val audioConfiguration: AudioConfiguration
    val keyPressConfiguration: KeyPressConfiguration
}
