/*
 * Builds a ClientControlledLayoutOrderingUtil from five objects taken from the calling Koin scope,
 * one of them the VideoShareReceiveManager type that VideoShareReceiveManagerFactory builds.
 */
package com.rensatia.di.inmeeting

import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.content.VideoShareReceiveManager
import com.rensatia.inmeeting.layout.ServerLayoutManager
import com.rensatia.media.cclo.ClientControlledLayoutOrderingUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Scoped Koin definition that builds a [ClientControlledLayoutOrderingUtil] from the scope's dependencies.
 */
class ClientControlledLayoutOrderingUtilFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * Ignores holder, so injection parameters have no effect.
     */
    override fun invoke(scoped: Scope, holder: ParametersHolder): Any {

        // Each get resolves left to right, and any type missing from the scope throws before
        // construction.
        return ClientControlledLayoutOrderingUtil(
            scoped.get<MeetingSession>(),
            scoped.get<VideoShareReceiveManager>(),
            scoped.get<RalnoRenContext>(),
            scoped.get<ServerLayoutManager>(),
            scoped.get<CompositeDisposable>()
        )
    }
}
