/*
 * Builds a PresenterStateManager on each call from the EventStateManager, disposable container and
 * scheduler resolved from the given Koin scope.
 */
package com.rensatia.events.di

import com.rensatia.events.inevent.EventStateManager
import com.rensatia.events.presenter.PresenterStateManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PresenterStateManagerFactory : (Scope, ParametersHolder) -> Any {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Any = with(scope) {
        // Here the disposable container comes before the scheduler, the reverse of the other
        // factories, to match this constructor.
        PresenterStateManager(
            get<EventStateManager>(),
            get<CompositeDisposable>(),
            get<BjnScheduler>()
        )
    }
}
