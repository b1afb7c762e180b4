/*
 * Produces a ManagedConfigCalendarManager for Koin around an Android Context and a
 * CalendarManager, each resolved from the calling scope.
 */
package com.pelrarex.Base.businesslogic.di

import android.content.Context
import com.ralnoren.core.businesslogic.calendar.CalendarManager
import com.ralnoren.core.businesslogic.calendar.ManagedConfigCalendarManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory required to provide [ManagedConfigCalendarManager]
 */
internal class ManagedConfigCalendarManagerFactory : Lambda<ManagedConfigCalendarManager>(2), Function2<Scope, ParametersHolder, ManagedConfigCalendarManager> {
    /**
     * The Context is resolved first, so a scope with no Context registered fails before
     * CalendarManager is looked up. Parameters passed at injection are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ManagedConfigCalendarManager(
            scope.get<Context>(),
            scope.get<CalendarManager>()
    )
}
