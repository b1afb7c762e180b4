/*
 * Builds a GracefulDegradationManager from the scope's MediaProvider, BjnScheduler and
 * CompositeDisposable, requesting the same scheduler and disposable types as four other factories
 * here.
 */
package com.rensatia.di.inmeeting

import com.rensatia.media.MediaProvider
import com.rensatia.media.cdl.GracefulDegradationManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Scoped Koin definition that builds a [GracefulDegradationManager] from the scope's dependencies.
 */
class GracefulDegradationManagerFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * Holder is unused.
     */
    override fun invoke(scoped: Scope, holder: ParametersHolder): Any {

        // Dependencies resolve in argument order; an absent type throws from get.
        return GracefulDegradationManager(
            scoped.get<MediaProvider>(),
            scoped.get<BjnScheduler>(),
            scoped.get<CompositeDisposable>()
        )
    }
}
