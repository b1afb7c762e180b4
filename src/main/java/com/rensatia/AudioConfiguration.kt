/*
 * Sealed choice of audio setup: a portal variant or the default.
 */
package com.rensatia

sealed class AudioConfiguration {
    object PortalAudioConfiguration : AudioConfiguration()
    object DefaultAudioConfiguration : AudioConfiguration()
}
