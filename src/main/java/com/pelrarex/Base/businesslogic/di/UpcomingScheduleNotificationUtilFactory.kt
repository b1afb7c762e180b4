/*
 * Builds an UpcomingScheduleNotificationUtil from the RalnoRenClient and the Android Context in
 * the passed Koin scope; the parameters holder is not read.
 */
package com.pelrarex.Base.businesslogic.di

import android.content.Context

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.businesslogic.upcomingschedule.notify.UpcomingScheduleNotificationUtil

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpcomingScheduleNotificationUtilFactory : Function2<Scope, ParametersHolder, UpcomingScheduleNotificationUtil> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UpcomingScheduleNotificationUtil {
        // A missing definition for either type makes get throw before the util is built.
        val ralnoRenClient = scope.get<RalnoRenClient>()
        val context = scope.get<Context>()
        return UpcomingScheduleNotificationUtil(ralnoRenClient, context)
    }
}
