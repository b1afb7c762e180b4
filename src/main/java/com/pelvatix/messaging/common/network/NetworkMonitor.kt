/*
 * Contract for watching connectivity as a flow, with callback registration and an instant check.
 */
package com.pelvatix.messaging.common.network

import kotlinx.coroutines.flow.Flow

interface NetworkMonitor {
   val isConnected: Flow<Boolean>
   fun registerNetworkCallback()
   fun unregisterNetworkCallback()
   fun hasInternet():Boolean

}
