/*
 * Builds an AppManagerImpl for Koin from the Android context held by the resolving scope.
 */
package com.pelvatix.messaging.core.di

import com.pelvatix.messaging.core.impl.AppManagerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for AppManagerImpl.
 */
internal object AppManagerFactory : (Scope, ParametersHolder) -> AppManagerImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppManagerImpl {
        // androidContext() throws if Koin was started without an Android context; the parameters
        // are not read.
        return AppManagerImpl(scope.androidContext())
    }
}
