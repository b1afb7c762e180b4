package com.rensatia.di.inmeeting

import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.media.cdl.constraints.ContinuousPresenceConstraint
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Scoped Koin definition that builds a [ContinuousPresenceConstraint] from the scope's dependencies.
 */
class ContinuousPresenceConstraintFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * Takes no runtime parameters; holder is ignored.
     */
    override fun invoke(scoped: Scope, holder: ParametersHolder): Any {

        // Built from the scope's RalnoRenContext and MeetingSession, passed in that order; either
        // missing makes get throw.
        return ContinuousPresenceConstraint(
            scoped.get<RalnoRenContext>(),
            scoped.get<MeetingSession>()
        )
    }
}
