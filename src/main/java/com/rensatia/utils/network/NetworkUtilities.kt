/*
 * Tracks whether the default network has validated internet access and whether it runs over Wi-Fi
 * or cellular, and exposes both as observable values. One ConnectivityManager callback writes the
 * two private variables, and callers read them through networkStatus, networkType or
 * isNetworkAvailable. Until registerNetworkChangeListener runs, both values stay at their initial
 * disconnected and unknown states.
 */
package com.rensatia.utils.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.core.Single

class NetworkUtilities(
    val context: Context,
    private val bjnScheduler: BjnScheduler
) {
    /**
     * Starts disconnected, so isNetworkAvailable reports false until the callback sees a validated
     * network.
     */
    private val networkStatusVariable = ObservableVariable<NetworkState>(NetworkState.NetworkDisconnected)

    val networkStatus: ObservableValue<NetworkState> = networkStatusVariable.readonly()

    private val networkTypeVariable = ObservableVariable<NetworkType>(NetworkType.Unknown)

    val networkType: ObservableValue<NetworkType> = networkTypeVariable.readonly()

    @Suppress("UNUSED")
    fun hasInternetConnection(): Single<Boolean> {
        // Wraps the InternetConnectionCheck callable in a Single, so its work is deferred until
        // subscription, and applies the transformer from bjnScheduler.
        return Single.fromCallable(InternetConnectionCheck())
            .compose(bjnScheduler.applySingleScheduler())
    }

    val isNetworkAvailable: Boolean get() = networkStatus.value is NetworkState.NetworkConnected

    private val networkChangeCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            // A network counts as connected only if it both claims internet access and has passed
            // validation; other capability updates leave both values unchanged.
            if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            ) {
                networkStatusVariable.value = NetworkState.NetworkConnected
                networkTypeVariable.value = getCurrentNetworkType(network)
            }
        }

        // Losing the network resets both values to their initial states.
        override fun onLost(network: Network) {
            networkStatusVariable.value = NetworkState.NetworkDisconnected
            networkTypeVariable.value = NetworkType.Unknown
        }

    }

    @Suppress("UNUSED")
    fun registerNetworkChangeListener() {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // unregisterNetworkChangeListener later removes this stored callback instance.
        connectivityManager.registerDefaultNetworkCallback(networkChangeCallback)
    }

    @Suppress("UNUSED")
    fun unregisterNetworkChangeListener() {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.unregisterNetworkCallback(networkChangeCallback)
    }

    private fun getCurrentNetworkType(network: Network): NetworkType {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.getNetworkCapabilities(network)?.let {
            when {
                // Wi-Fi is tested first, so a network with both transports reports Wifi; missing
                // capabilities yield Unknown.
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.Wifi
                it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.Mobile
                else -> NetworkType.Unknown
            }
        } ?: NetworkType.Unknown
    }
}
