/*
 * Koin factory that creates a DownloadFilesApiManager from one dependency resolved from the scope,
 * and resolution fails if that type has no definition.
 */
package com.rensatia.di

import com.rensatia.downloadFiles.api.DownloadFilesApiManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DownloadFilesApiManagerFactory: (Scope, ParametersHolder) -> DownloadFilesApiManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DownloadFilesApiManager =
        DownloadFilesApiManager(scope.get())
}
