/*
 * Builds a MuteManager for Koin from whatever Context definition the scope resolves.
 */
package com.pelvatix.messaging.core.di

import android.content.Context
import com.pelvatix.messaging.core.sync.MuteManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for MuteManager.
 */
internal object MuteManagerFactory : (Scope, ParametersHolder) -> MuteManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MuteManager {
        // Resolved as an ordinary Context definition, so Koin throws if none is visible from this
        // scope.
        val context = scope.get<Context>()

        return MuteManager(context)
    }
}
