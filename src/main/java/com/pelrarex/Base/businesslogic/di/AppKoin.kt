@file:JvmName("AppKoin")

package com.pelrarex.Base.businesslogic.di

import android.app.Application
import com.rensatia.DeviceConfigurationContext
import com.rensatia.RalnoRenClient
import com.rensatia.RalnoRenContext
import com.rensatia.ui.RalnoRenUIClient
import com.pelvatix.messaging.sdk.di.MessagesSdk
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Starts Koin for the application with the app's modules (applicationModules, the DataStore bound
 * to the app's files folder, the user and in-event modules) and the messaging SDK's modules, then
 * initialises the client SDK with the app's RalnoRenContext and creates the singletons that must run from
 * the start (EagerSingletonLoader).
 * Called once from RalnorenApplication.onMAMCreate.
 */
fun startAppKoin(application: Application) {
    val koinApplication = startKoin {
        androidContext(application)
        modules(
            applicationModules +
                dataStoreModule(application.filesDir.path) +
                userModule +
                inEventModule +
                MessagesSdk.getKoinModules()
        )
    }
    // The client SDK needs the host's context before any of its managers is read.
    koinApplication.koin.get<RalnoRenClient>().initialize(koinApplication.koin.get<RalnoRenContext>(), koinApplication.koin.get<DeviceConfigurationContext>())
    // The SDK's screen pieces (meeting UI scope, layout utilities) build their container on the client.
    koinApplication.koin.get<RalnoRenUIClient>().initialize(koinApplication.koin.get<RalnoRenClient>())
    EagerSingletonLoader(koinApplication.koin)
}
