package com.rensatia.utils.network

import java.net.NetworkInterface
import java.util.concurrent.Callable

/**
 * True when some network interface other than loopback is up and holds an address; it reaches no
 * outside host.
 */
class InternetConnectionCheck : Callable<Boolean> {
    override fun call(): Boolean =
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty().any {
            it.isUp && !it.isLoopback && it.inetAddresses.hasMoreElements()
        }
}
