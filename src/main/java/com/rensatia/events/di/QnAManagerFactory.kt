/*
 * Builds a QnAManager for Koin from the EventSession, EventWebSocketManager, BjnScheduler,
 * CompositeDisposable and EnvironmentUtils resolved in the calling scope.
 */
package com.rensatia.events.di

import com.rensatia.events.inevent.EventSession
import com.rensatia.events.inevent.qna.QnAManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.utils.EnvironmentUtils
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class QnAManagerFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, holder: ParametersHolder): Any {
        // Arguments are positional in constructor order, and if any of the five is missing from
        // the scope, scope.get throws before the manager is built.
        return QnAManager(
            scope.get(EventSession::class),
            scope.get(EventWebSocketManager::class),
            scope.get(BjnScheduler::class),
            scope.get(CompositeDisposable::class),
            scope.get(EnvironmentUtils::class)
        )
    }
}
