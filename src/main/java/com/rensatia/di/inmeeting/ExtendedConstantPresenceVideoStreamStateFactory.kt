/*
 * Builds an ExtendedConstantPresenceVideoStreamState, a type from the com.pelrarex.Base package,
 * from the scope's RalnoRenContext and MeetingSession.
 */
package com.rensatia.di.inmeeting

import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.MeetingSession
import com.pelrarex.Base.cdl.constraints.ExtendedConstantPresenceVideoStreamState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Scoped Koin definition that builds an [ExtendedConstantPresenceVideoStreamState] from the scope's dependencies.
 */
class ExtendedConstantPresenceVideoStreamStateFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * Ignores holder, so no per-injection parameters reach the state.
     */
    override fun invoke(scoped: Scope, holder: ParametersHolder): Any {

        // Creates a new instance on each call; a missing dependency makes get throw.
        return ExtendedConstantPresenceVideoStreamState(
            scoped.get<RalnoRenContext>(),
            scoped.get<MeetingSession>()
        )
    }
}
