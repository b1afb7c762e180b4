/*
 * Koin factory that creates a DownloadChiefComplaintManager whose three constructor arguments are
 * each resolved from the scope by inferred type, and the ParametersHolder is not read.
 */
package com.rensatia.di

import com.rensatia.inmeeting.telehealth.chiefcomplaint.DownloadChiefComplaintManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DownloadChiefComplaintManagerFactory: (Scope, ParametersHolder) -> DownloadChiefComplaintManager {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): DownloadChiefComplaintManager =
        DownloadChiefComplaintManager(scope.get(), scope.get(), scope.get())
}
