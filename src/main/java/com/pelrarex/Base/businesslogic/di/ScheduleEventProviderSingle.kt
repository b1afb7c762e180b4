/*
 * Creates a ScheduleEventProvider for Koin backed by the EventApiManager, UserTokenManager,
 * UserManager and DataStore resolved from the scope.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.token.UserTokenManager
import com.ralnoren.core.businesslogic.calendar.event.EventApiManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.schedule.ScheduleEventProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton Factory required to provide [ScheduleEventProvider]
 */
internal class ScheduleEventProviderSingle : Lambda<ScheduleEventProvider>(2), Function2<Scope, ParametersHolder, ScheduleEventProvider> {
    /**
     * Every dependency is fetched in argument order on each invocation. A missing definition stops
     * the chain there and Koin throws, and any injection parameters are left unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ScheduleEventProvider(
            scope.get<EventApiManager>(),
            scope.get<UserTokenManager>(),
            scope.get<UserManager>(),
            scope.get<DataStore>()
    )
}
