/*
 * Builds CurrentSpeakerConstraints from the scope's RalnoRenContext and MeetingSession, the same
 * two inputs ContinuousPresenceConstraintFactory uses.
 */
package com.rensatia.di.inmeeting

import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.media.cdl.constraints.CurrentSpeakerConstraints
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Scoped Koin definition that builds [CurrentSpeakerConstraints] from the scope's dependencies.
 */
class CurrentSpeakerConstraintsFactory : Function2<Scope, ParametersHolder, Any> {

    /**
     * Ignores holder; the result is returned as Any.
     */
    override fun invoke(scoped: Scope, holder: ParametersHolder): Any {

        // The context is resolved before the session; if either is absent from the scope, get
        // throws.
        return CurrentSpeakerConstraints(
            scoped.get<RalnoRenContext>(),
            scoped.get<MeetingSession>()
        )
    }
}
