/*
 * Supplies Koin with a new UploadManagerImpl on each call; neither the scope nor the parameters
 * are read.
 */
package com.pelvatix.messaging.core.di

import com.pelvatix.messaging.core.upload.UploadManagerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for UploadManagerImpl.
 */
internal object UploadManagerFactory : (Scope, ParametersHolder) -> UploadManagerImpl {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UploadManagerImpl {
        return UploadManagerImpl()
    }
}
