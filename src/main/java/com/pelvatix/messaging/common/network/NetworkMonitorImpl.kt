/*
 * Tracks whether any internet-capable network is available through a ConnectivityManager callback
 * that records network handles in a set. onAvailable adds a handle and onLost removes it; both
 * update isConnected from whether the set is non-empty, while hasInternet reads the set directly.
 * Nothing reports true until registerNetworkCallback has run.
 */
package com.pelvatix.messaging.common.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.core.content.ContextCompat
import com.pelvatix.messaging.common.log.VZMLogger.IS_DEBUG_ENABLED
import com.pelvatix.messaging.common.log.VZMLogger.IS_INFO_ENABLED
import com.pelvatix.messaging.common.log.VZMLogger.debug
import com.pelvatix.messaging.common.log.VZMLogger.info
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Collections

class NetworkMonitorImpl(val context: Context):NetworkMonitor {
   /**
    * Makes repeated registerNetworkCallback calls register the callback only once;
    * unregisterNetworkCallback clears it.
    */
   private var isRegistered = false
   /**
    * Nullable because the service lookup can return nothing, and every use is a safe call, so
    * without a manager, registering and unregistering do nothing.
    */
   private val connectivityManager: ConnectivityManager? = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
   // Handles of the networks that are currently available
   private val connectedNetwork: MutableSet<Long> = Collections.synchronizedSet(HashSet<Long>())
   /**
    * Starts false and becomes true only when onAvailable fires after registration.
    */
   private val _networkConnected = MutableStateFlow<Boolean>(false)

   override val isConnected: StateFlow<Boolean> = _networkConnected.asStateFlow()


   override fun registerNetworkCallback(){

      if (IS_DEBUG_ENABLED)
         debug("sdk.net.registerNetworkCallback $isRegistered")
      if (isRegistered == false) {
         connectivityManager?.registerNetworkCallback(
            NetworkRequest.Builder()
               .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
               .build(), callback
         )
         isRegistered = true
      }
   }

   override fun unregisterNetworkCallback(){
      if (IS_DEBUG_ENABLED)
         debug("sdk.net.unregisterNetworkCallback")
      connectivityManager?.unregisterNetworkCallback(callback)
      isRegistered = false
   }

   val callback = object : ConnectivityManager.NetworkCallback() {

      override fun onAvailable(network: Network) {
         if (IS_DEBUG_ENABLED)
         debug("sdk.net.onAvailable: $network")
         connectedNetwork.add(network.networkHandle)
         // Checked before the assignment below, so the info line is logged only on the change from
         // disconnected to connected.
         if (!_networkConnected.value && IS_INFO_ENABLED)
            info("sdk.net.onAvailable: $network")
         _networkConnected.value = true
      }

      override fun onLost(network: Network) {
         if (IS_DEBUG_ENABLED)
         debug("sdk.net.onLost: $network isConnected: ${isConnected.value}")
         connectedNetwork.remove(network.networkHandle)
         // Recomputed from the set rather than set to false, so with Wi-Fi and cellular both
         // available (size 2), losing Wi-Fi leaves size 1 and the flow stays true.
         _networkConnected.value = connectedNetwork.size > 0
         if (!_networkConnected.value && IS_INFO_ENABLED)
            info("sdk.net.onLost: No network")

      }
   }

   override fun hasInternet(): Boolean {
      if (IS_DEBUG_ENABLED)
         debug("sdk.net.hasInternet ${connectedNetwork.size}")
      return connectedNetwork.size > 0
   }
}
