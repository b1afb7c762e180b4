/*
 * Builds an EnterEventManager on each call from six dependencies resolved from the given Koin
 * scope, including the EventInstanceManager that has its own factory in this package.
 */
package com.rensatia.events.di

import com.rensatia.events.inevent.EnterEventManager
import com.rensatia.events.inevent.EventInstanceManager
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.network.manager.EventJoinApiManager
import com.rensatia.events.socket.EventWebSocketManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EnterEventManagerFactory : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any = with(scope) {
        // Positional order tracks the constructor; any unresolvable type makes get throw, so the
        // whole build fails rather than producing a partial manager.
        EnterEventManager(
            get<EventInstanceManager>(),
            get<EventWebSocketManager>(),
            get<EventJoinApiManager>(),
            get<EventSession>(),
            get<BjnScheduler>(),
            get<CompositeDisposable>()
        )
    }
}
