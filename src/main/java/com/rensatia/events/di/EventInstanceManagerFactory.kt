/*
 * Builds an EventInstanceManager on each call from the socket manager, session, scheduler and
 * disposable container resolved from the given Koin scope.
 */
package com.rensatia.events.di

import com.rensatia.events.inevent.EventInstanceManager
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.socket.EventWebSocketManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventInstanceManagerFactory : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any = with(scope) {
        // Reordering these would mismatch the constructor's positional parameters.
        EventInstanceManager(
            get<EventWebSocketManager>(),
            get<EventSession>(),
            get<BjnScheduler>(),
            get<CompositeDisposable>()
        )
    }
}
