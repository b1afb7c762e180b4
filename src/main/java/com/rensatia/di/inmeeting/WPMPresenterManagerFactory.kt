/*
 * Builds a WPMPresenterManager for a Koin scope from the RosterManager, BjnScheduler and
 * CompositeDisposable resolved there.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.inmeeting.wpm.WPMPresenterManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WPMPresenterManagerFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        // If any of the three types has no definition, its get throws before the constructor runs.
        return WPMPresenterManager(
            scope.get<RosterManager>(),
            scope.get<BjnScheduler>(),
            scope.get<CompositeDisposable>()
        )
    }
}
