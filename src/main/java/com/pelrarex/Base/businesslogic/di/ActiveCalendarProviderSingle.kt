/*
 * Builds an ActiveCalendarProvider for Koin through a two-argument function of scope and
 * parameters, and it pulls in no dependencies.
 */
package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.calendar.ActiveCalendarProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton Factory required to provide [ActiveCalendarProvider]
 */
internal class ActiveCalendarProviderSingle : Lambda<ActiveCalendarProvider>(2), Function2<Scope, ParametersHolder, ActiveCalendarProvider> {
    /**
     * Neither argument is read, and each call constructs a fresh instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ActiveCalendarProvider()
}
