/*
 * Two singleton states that tell whether a network connection is available.
 */
package com.rensatia.utils.network

sealed class NetworkState {
    object NetworkConnected: NetworkState()
    object NetworkDisconnected: NetworkState()
}
