/*
 * Builds RosterUtilities from the MeetingFeatures resolved in the Koin scope.
 * MeetingUtilitiesModuleFactory registers it as scoped, giving one instance per scope instance.
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.model.MeetingFeatures
import com.rensatia.inmeeting.roster.RosterUtilities
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class RosterUtilitiesFactory : Function2<Scope, ParametersHolder, RosterUtilities> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RosterUtilities {
        val meetingFeatures = scope.get<MeetingFeatures>()

        return RosterUtilities(meetingFeatures)
    }
}
