/*
 * Constructs a TimeTrackerUtil with no arguments, so the Koin scope and the injection parameters
 * play no part in the result.
 */
package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.analytics.util.TimeTrackerUtil

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TimeTrackerUtilFactory : Function2<Scope, ParametersHolder, TimeTrackerUtil> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): TimeTrackerUtil {
        return TimeTrackerUtil()
    }
}
