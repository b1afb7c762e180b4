/*
 * Singleton kinds of network transport: Wi-Fi, cellular, or not determined.
 */
package com.rensatia.utils.network

sealed class NetworkType {
    object Wifi: NetworkType()
    object Mobile: NetworkType()
    object Unknown: NetworkType()
}
