/*
 * Builds a StreamingUrlProvider from the web socket manager, session, API manager, scheduler,
 * CompositeDisposable and streaming delivery mode util resolved from the Koin scope. Injection
 * parameters are ignored, and each dependency must be resolvable or construction never happens.
 */
package com.rensatia.events.di

import com.rensatia.events.inevent.EventSession
import com.rensatia.events.network.manager.InEventApiManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.events.streammanager.StreamingUrlProvider
import com.rensatia.events.utils.StreamingDeliveryModeProviderUtil
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class StreamingUrlProviderDefinition: (Scope, ParametersHolder) -> StreamingUrlProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StreamingUrlProvider {
        val webSocketManager = scope.get<EventWebSocketManager>()
        val eventSession = scope.get<EventSession>()
        val apiManager = scope.get<InEventApiManager>()
        val bjnScheduler = scope.get<BjnScheduler>()
        val disposable = scope.get<CompositeDisposable>()
        // The live interpretation manager definition resolves this same type, and both receive
        // whatever instance the scope binds for it.
        val streamingDeliveryModeProviderUtil = scope.get<StreamingDeliveryModeProviderUtil>()
        return StreamingUrlProvider(webSocketManager, eventSession, apiManager,
                                             bjnScheduler, disposable, streamingDeliveryModeProviderUtil)
    }
}
