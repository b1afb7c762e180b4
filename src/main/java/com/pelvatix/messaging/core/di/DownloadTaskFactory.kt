/*
 * Supplies Koin with a new DownloadTask on each call, with no dependencies taken from the scope or
 * parameters.
 */
package com.pelvatix.messaging.core.di

import com.pelvatix.messaging.core.download.DownloadTask
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for DownloadTask.
 */
internal object DownloadTaskFactory : (Scope, ParametersHolder) -> DownloadTask {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DownloadTask {
        return DownloadTask()
    }
}
