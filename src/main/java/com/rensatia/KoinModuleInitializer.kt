/*
 * Acts as a Koin application configuration function. It first registers the Android Context held
 * by the given context, then loads the app and network modules. Both modules are built from the
 * client's ralnoRenContext.
 */
package com.rensatia

import com.rensatia.di.appModule
import com.rensatia.di.appNetworkModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

class KoinModuleInitializer(private val context:RalnoRenContext,private val client: RalnoRenClient): (KoinApplication) -> Unit {
    override fun invoke(application: KoinApplication) {
        application.androidContext(context.context)
        application.modules(appModule(client.ralnoRenContext),
            appNetworkModule(client.ralnoRenContext))
    }
}
