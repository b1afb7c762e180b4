/*
 * Follows network connectivity through CONNECTIVITY_CHANGE broadcasts and reports connects,
 * disconnects and address changes to the SDK. The last network type, connected flag and local IPv4
 * address are kept in fields. Each broadcast compares the new state with these fields and then
 * overwrites them. registerReceiver must run before any broadcast arrives and before
 * unregisterReceiver, because it sets the lateinit system-service field.
 */
package com.pelvatix.calling.sdk

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration
import java.util.Locale
import java.util.regex.Pattern

class ConnectivityManager internal constructor(private var sdk: CallingSdk) {

    /**
     * Starts at 8 and is reset to 8 on disconnect. The value is compared only while connected is
     * true, because the first connect after either case takes the disconnected-to-connected
     * branch.
     */
    private var networkType: Int = 8
    private var connected = false
    private var localAddress: InetAddress? = null
    private lateinit var connectivityManager: android.net.ConnectivityManager

    fun registerReceiver(context: Context) {
        sdk.sdkLogger.debugSdk("Register for network connectivity")
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        connectivityManager = context.getSystemService("connectivity") as android.net.ConnectivityManager
        context.registerReceiver(mConnectivityReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
    }

    fun unregisterReceiver(context: Context) {
        // Throws UninitializedPropertyAccessException when registerReceiver was never called
        connectivityManager

        sdk.sdkLogger.debugSdk("Unregister for network connectivity")
        context.unregisterReceiver(mConnectivityReceiver)
    }

    /**
     * Intune's MAMBroadcastReceiver delivers broadcasts through onMAMReceive in place of
     * onReceive.
     */
    private val mConnectivityReceiver = object : MAMBroadcastReceiver() {
        override fun onMAMReceive(context: Context, intent: Intent) {
            if (intent.action != null && intent.action == "android.net.conn.CONNECTIVITY_CHANGE") {
                sdk.sdkLogger.debugSdk(
                    "VoipConnectivity:CONNECTIVITY_ACTION current connectivity (before event): $connected"
                )
                // The !! throws if the broadcast carries no extras. A missing noConnectivity key
                // reads as false.
                val noConnectivity = intent.extras!!.getBoolean("noConnectivity")
                val networkInfo = connectivityManager.activeNetworkInfo
                var ipChanged = false
                // A noConnectivity flag or a missing active network both go to the disconnect
                // branch.
                if (!noConnectivity && networkInfo != null) {
                    val networkType = networkInfo.type
                    val isConnected = networkInfo.isConnected
                    val localAddress = getLocalInetAddress(networkType)
                    sdk.sdkLogger.debugSdk("VoipConnectivity: action IP Address: $localAddress")

                    if (isConnected) {
                        // Example: the stored state is disconnected with type 8, and Wi-Fi
                        // connects. onNetworkEvent(1) fires, and handleIpAddressChange also runs
                        // below.
                        if (!connected) {
                            sdk.sdkLogger.debugSdk("VoipConnectivity: Disconnected to Connected")
                            // 1: network connected
                            sdk.onNetworkEvent(1)
                            ipChanged = true
                        } else if (networkType != this@ConnectivityManager.networkType) {
                            sdk.sdkLogger.debugSdk(
                                "VoipConnectivity: Network Type Changed from " + this@ConnectivityManager.networkType + " to " + networkType
                            )
                            ipChanged = true
                        } else if (networkType == this@ConnectivityManager.networkType) {
                            if (this@ConnectivityManager.localAddress == null || this@ConnectivityManager.localAddress != localAddress) {
                                sdk.sdkLogger.debugSdk(
                                    "VoipConnectivity: IP Address: " + (this@ConnectivityManager.localAddress ?: "null") + " -> " + localAddress
                                )
                                ipChanged = true
                            }
                        }
                    }

                    // State is overwritten even when the network is present but not connected. In
                    // that case no event fires, and connected becomes false silently.
                    this@ConnectivityManager.networkType = networkType
                    this@ConnectivityManager.connected = isConnected
                    this@ConnectivityManager.localAddress = localAddress

                    // Runs after the fields are updated, so any state the SDK reads back during
                    // the call is already current.
                    if (ipChanged) {
                        sdk.sdkLogger.debugSdk("VoipConnectivity: call handleIpAddressChange()")
                        sdk.handleIpAddressChange()
                    }
                } else {
                    // Fires on every such broadcast, even when already disconnected. localAddress
                    // keeps its last value, so a later reconnect still goes through the connect
                    // branch.
                    this@ConnectivityManager.connected = false
                    this@ConnectivityManager.networkType = 8
                    // 0: network disconnected
                    sdk.onNetworkEvent(0)
                }
            }
        }
    }

    /**
     * TYPE_MOBILE looks only at interfaces named rmnet*, TYPE_WIFI only at wlan*, and any other
     * type scans every interface. The method returns the first non-loopback, non-link-local
     * address that passes the IPv4 pattern, so IPv6 addresses are skipped. A SocketException
     * yields null.
     */
    fun getLocalInetAddress(networkType: Int): InetAddress? {
        try {
            val networkInterfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces.hasMoreElements()) {
                val iface: NetworkInterface = networkInterfaces.nextElement()
                val name = iface.displayName.lowercase(Locale.getDefault())
                if (networkType == android.net.ConnectivityManager.TYPE_MOBILE && !name.startsWith("rmnet")) {
                    continue
                } else if (networkType == android.net.ConnectivityManager.TYPE_WIFI && !name.startsWith("wlan")) {
                    continue
                }
                val addresses: Enumeration<InetAddress> = iface.inetAddresses
                while (addresses.hasMoreElements()) {
                    val addr: InetAddress = addresses.nextElement()
                    if (!addr.isLoopbackAddress && !addr.isLinkLocalAddress) {
                        val sAddr = addr.hostAddress.uppercase(Locale.getDefault())
                        val isIPv4 = isIPv4Address(sAddr)
                        if (isIPv4) {
                            return addr
                        }
                    }
                }
            }
        } catch (_: SocketException) {
        }
        return null
    }

    companion object {
        private val IPV4_PATTERN = Pattern.compile(
            "^(" + "25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$"
        )

        fun isIPv4Address(input: String?): Boolean {
            return IPV4_PATTERN.matcher(input).matches()
        }

    }
}
