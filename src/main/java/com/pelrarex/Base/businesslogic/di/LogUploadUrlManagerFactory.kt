/*
 * Assembles a LogUploadUrlManager from five dependencies looked up in the passed Koin scope,
 * including a BjnScheduler and a CompositeDisposable, and hands them to its constructor in that
 * order; injection parameters are unused.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import com.pelrarex.Base.businesslogic.cluster.LogUploadUrlManager

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LogUploadUrlManagerFactory : Function2<Scope, ParametersHolder, LogUploadUrlManager> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LogUploadUrlManager {
        // Lookups run in order and each throws if unresolved, so the manager is built only when
        // all five succeed.
        val ralnoRenClient = scope.get<RalnoRenClient>()
        val dataStore = scope.get<DataStore>()
        val clusterManager = scope.get<BjnClusterManager>()
        val disposables = scope.get<CompositeDisposable>()
        val scheduler = scope.get<BjnScheduler>()
        return LogUploadUrlManager(ralnoRenClient, dataStore, clusterManager, disposables, scheduler)
    }
}
