/*
 * Supplies Koin with a ScheduleProvider built from the UserManager, RalnoRenClient, DataStore and
 * BjnScheduler resolved out of the calling scope.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.schedule.ScheduleProvider
import com.ralnoren.rxextensions.utils.BjnScheduler
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton Factory required to provide [ScheduleProvider]
 */
internal class ScheduleProviderSingle : Lambda<ScheduleProvider>(2), Function2<Scope, ParametersHolder, ScheduleProvider> {
    /**
     * Resolution follows argument order, so a missing UserManager fails first. The parameters
     * holder is ignored, so callers cannot override any of these four.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ScheduleProvider(
            scope.get<UserManager>(),
            scope.get<RalnoRenClient>(),
            scope.get<DataStore>(),
            scope.get<BjnScheduler>()
    )
}
