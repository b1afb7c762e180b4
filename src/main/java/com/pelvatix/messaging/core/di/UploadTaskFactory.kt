/*
 * Supplies Koin with a new UploadTask on each call, with no dependencies and ignoring passed
 * parameters.
 */
package com.pelvatix.messaging.core.di

import com.pelvatix.messaging.core.upload.UploadTask
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for UploadTask.
 */
internal object UploadTaskFactory : (Scope, ParametersHolder) -> UploadTask {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UploadTask {
        return UploadTask()
    }
}
