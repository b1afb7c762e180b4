/*
 * Builds a ConstantPresenceConstraint from the RalnoRenContext and MeetingSession that the Koin
 * scope resolves. Its Scope-and-parameters shape lets SequinModuleFactory register an instance
 * directly as a Koin definition.
 */
package com.rensatia.di.inmeeting

import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.media.cdl.constraints.ConstantPresenceConstraint
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ConstantPresenceConstraintFactory :
    Function2<Scope, ParametersHolder, ConstantPresenceConstraint> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConstantPresenceConstraint {
        val context = scope.get<RalnoRenContext>()
        val session = scope.get<MeetingSession>()

        return ConstantPresenceConstraint(
            ralnoRenContext = context,
            meetingSession = session
        )
    }
}
