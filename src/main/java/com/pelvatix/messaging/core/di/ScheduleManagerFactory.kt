/*
 * Builds a ScheduleManager for Koin from the Android context held by the resolving scope.
 */
package com.pelvatix.messaging.core.di

import com.pelvatix.messaging.core.ScheduleManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for ScheduleManager.
 */
internal object ScheduleManagerFactory : (Scope, ParametersHolder) -> ScheduleManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ScheduleManager {
        // Throws if Koin was started without an Android context; the parameters are unused.
        return ScheduleManager(scope.androidContext())
    }
}
