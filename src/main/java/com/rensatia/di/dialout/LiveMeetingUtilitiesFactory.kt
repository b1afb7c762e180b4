/*
 * Supplies a fresh LiveMeetingUtilities, which takes no dependencies, for a Koin scoped
 * definition. Neither the scope nor the parameters are read.
 */
package com.rensatia.di.dialout

import com.rensatia.inmeeting.livemeeting.LiveMeetingUtilities
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class LiveMeetingUtilitiesFactory :
        Function2<Scope, ParametersHolder, LiveMeetingUtilities> {
    override operator fun invoke(
            `$this$scoped`: Scope,
            it: ParametersHolder
    ): LiveMeetingUtilities = LiveMeetingUtilities()
}
