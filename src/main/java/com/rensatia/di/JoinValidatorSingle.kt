/*
 * Koin definition that builds a JoinValidator from four scope-resolved dependencies; the
 * parameters holder is unused.
 */
package com.rensatia.di

import com.rensatia.RalnoRenContext
import com.rensatia.di.inmeeting.MeetingContainerManager
import com.rensatia.join.JoinValidator
import com.rensatia.join.dialIn.DialInUtil
import com.rensatia.join.dialout.utils.DialOutUtil
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class JoinValidatorSingle : (Scope, ParametersHolder) -> JoinValidator {
    override fun invoke(scope: Scope, holder: ParametersHolder): JoinValidator {
        val meetingContainerManager = scope.get<MeetingContainerManager>()
        val dialOutUtil = scope.get<DialOutUtil>()
        val dialInUtil = scope.get<DialInUtil>()
        val ralnoRenContext = scope.get<RalnoRenContext>()

        // All four dependencies are resolved before construction, so a missing one aborts before
        // any JoinValidator exists.
        return JoinValidator(meetingContainerManager, dialOutUtil, dialInUtil, ralnoRenContext)
    }
}
