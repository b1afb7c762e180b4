/*
 * Builds an S3StorageManager for Koin from the Context definition the scope resolves.
 */
package com.pelvatix.messaging.core.di

import android.content.Context
import com.pelvatix.messaging.core.upload.S3StorageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for S3StorageManager.
 */
internal object S3StorageManagerFactory : (Scope, ParametersHolder) -> S3StorageManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): S3StorageManager {
        // A plain typed lookup, so Koin throws if no Context definition is visible from this
        // scope.
        val context = scope.get<Context>()
        return S3StorageManager(context)
    }
}
