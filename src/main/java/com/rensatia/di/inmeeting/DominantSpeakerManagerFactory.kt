/*
 * Builds a DominantSpeakerManager from a WebSocketManager, RosterManager, BjnScheduler and
 * CompositeDisposable, all resolved from the Koin scope it is given.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.livemeeting.DominantSpeakerManager
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.inmeeting.socket.WebSocketManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DominantSpeakerManagerFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // Arguments go by position, so their order must track the constructor's parameter list.
        // Each invoke resolves the dependencies afresh and caches nothing here.
        return DominantSpeakerManager(
            scope.get<WebSocketManager>(),
            scope.get<RosterManager>(),
            scope.get<BjnScheduler>(),
            scope.get<CompositeDisposable>()
        )
    }
}
