/*
 * Koin definition that builds a LogUploadManager from four scope-resolved dependencies, including
 * a CompositeDisposable; call-site parameters are ignored.
 */
package com.rensatia.di

import com.rensatia.network.api.LogApi
import com.rensatia.utils.logging.LogCollectionManager
import com.rensatia.utils.logging.LogUploadManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LogUploadManagerSingle : (Scope, ParametersHolder) -> LogUploadManager {
    override fun invoke(scope: Scope, holder: ParametersHolder): LogUploadManager {
        val bjnScheduler = scope.get<BjnScheduler>()
        val logApi = scope.get<LogApi>()
        val logCollectionManager = scope.get<LogCollectionManager>()
        // The CompositeDisposable comes from the scope rather than being created here, so its
        // lifetime follows its own definition.
        val compositeDisposable = scope.get<CompositeDisposable>()

        return LogUploadManager(
            bjnScheduler,
            logApi,
            logCollectionManager,
            compositeDisposable
        )
    }
}
