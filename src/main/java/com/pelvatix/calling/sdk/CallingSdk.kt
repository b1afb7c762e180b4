/*
 * Adds Android setup around the core calling SDK. Construction builds the logger, REST listener
 * and connectivity manager, and hands the listener to the base class. init registers for
 * connectivity broadcasts once and then always delegates to the base init. shutdown unregisters
 * and delegates to the base shutdown. Both methods synchronize on the instance, so they cannot
 * interleave.
 */
package com.pelvatix.calling.sdk

import android.content.Context
import com.pelvatix.calling.sdk.core.SdkCallback
import com.pelvatix.calling.sdk.core.SdkConfiguration
import com.pelvatix.calling.sdk.core.SdkResult

class CallingSdk : com.pelvatix.calling.sdk.core.CallingSdk() {

    var sdkLogger: SdkLogger
    private val restRequestListener: RestRequestListenerImpl
    private var connectivityManager: ConnectivityManager

    private var context: Context? = null
    private var initialized = false


    init {
        // The logger wraps the one held by the core class's instance().
        this.sdkLogger = SdkLogger(com.pelvatix.calling.sdk.core.CallingSdk.instance().logger)
        this.restRequestListener = RestRequestListenerImpl(this)
        this.connectivityManager = ConnectivityManager(this)

        // The listener is set during construction, so the base class already has it before any
        // init call.
        super.setRestRequestListener(this.restRequestListener)
    }

    fun getPackageName(): String = "com.pelvatix.calling.sdk"

    fun sdk(): CallingSdk = this

    @Synchronized
    fun init(context: Context, config: SdkConfiguration, sdkCallback: SdkCallback): SdkResult {
        sdkLogger.debugSdk("Initialize Android Calling SDK")

        // A repeated init only warns: the first context is kept and the receiver is not registered
        // again. super.init still runs with the new config and callback.
        if (!initialized) {
            this.context = context
            sdkLogger.debugSdk("Add Lifecycle Observer")
            connectivityManager.registerReceiver(context)
            initialized = true
        } else {
            sdkLogger.warnSdk("Calling SDK already initialized")
        }

        val result = super.init(config, sdkCallback)

        sdkLogger.debugSdk("Android Calling SDK initialization done")

        return result
    }

    @Synchronized
    override fun shutdown() {
        sdkLogger.debugSdk("Shutting down Android Calling SDK")

        if (initialized) {
            sdkLogger.debugSdk("Remove Lifecycle Observer")
            // context is set whenever initialized is true, so the !! holds here. The next init
            // replaces the context and registers again.
            connectivityManager.unregisterReceiver(context!!)
            initialized = false
        }

        // Runs even when init was never called.
        super.shutdown()

        sdkLogger.debugSdk("Android Calling SDK shutdown done")
    }
}
