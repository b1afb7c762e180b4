/*
 * Sealed choice of key-press handling: a portal variant or the default.
 */
package com.rensatia

sealed class KeyPressConfiguration {
    object PortalKeyPressConfiguration: KeyPressConfiguration()
    object DefaultKeyPressConfiguration: KeyPressConfiguration()
}
