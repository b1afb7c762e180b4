package com.rensatia.di

import com.rensatia.RalnoRenContext
import com.rensatia.network.client.NetworkInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.module.Module

/**
 * Network definitions RalnoRenClient.initialize() needs before the core modules load: the
 * unqualified interceptor (offline check and User-Agent) and a plain client with it, used for
 * downloads. coreNetworkModule later replaces the unqualified client with the MeetMe one.
 */
class AppNetworkModuleDefinition(private val ralnoRenContext: RalnoRenContext) : (Module) -> Unit {

    override fun invoke(module: Module) {
        module.single<Interceptor> { NetworkInterceptor(ralnoRenContext, get()) }
        module.single<OkHttpClient> { createOkHttpClient(ralnoRenContext, listOf(get<Interceptor>())) }
    }
}
