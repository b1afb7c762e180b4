/*
 * Builds a PollManager for Koin from seven dependencies resolved in the calling scope, covering
 * the event session, websocket, scheduler, instance and API managers, disposables and environment
 * utilities.
 */
package com.rensatia.events.di

import com.rensatia.events.inevent.EventInstanceManager
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.inevent.polling.PollManager
import com.rensatia.events.network.manager.InEventApiManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.utils.EnvironmentUtils
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PollManagerFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // These scope.get calls follow the constructor's parameter order, so any reordering of the
        // PollManager constructor needs the same reordering here.
        return PollManager(
            scope.get(EventSession::class),
            scope.get(EventWebSocketManager::class),
            scope.get(BjnScheduler::class),
            scope.get(EventInstanceManager::class),
            scope.get(InEventApiManager::class),
            scope.get(CompositeDisposable::class),
            scope.get(EnvironmentUtils::class)
        )
    }
}
