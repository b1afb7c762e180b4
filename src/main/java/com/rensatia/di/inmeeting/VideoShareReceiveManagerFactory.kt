/*
 * Builds a VideoShareReceiveManager from the scope's MediaConnectionManager, MediaProvider,
 * RosterManager, BjnScheduler and CompositeDisposable; ClientControlledLayoutOrderingUtilFactory
 * asks the scope for this type.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.MediaConnectionManager
import com.rensatia.inmeeting.content.VideoShareReceiveManager
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.media.MediaProvider
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Scoped Koin definition that builds a [VideoShareReceiveManager] from the scope's dependencies.
 */
class VideoShareReceiveManagerFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * Holder is unused; the result is returned as Any.
     */
    override fun invoke(scoped: Scope, holder: ParametersHolder): Any {

        // Dependencies resolve in argument order, and the first one absent from the scope throws
        // before any manager exists.
        return VideoShareReceiveManager(
            scoped.get<MediaConnectionManager>(),
            scoped.get<MediaProvider>(),
            scoped.get<RosterManager>(),
            scoped.get<BjnScheduler>(),
            scoped.get<CompositeDisposable>()
        )
    }
}
