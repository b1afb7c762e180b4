/*
 * Resolves six dependencies from the given Koin scope and passes them, in the constructor's order,
 * to a new ClusterAnalyticsManager. The parameters holder is never read, so injection parameters
 * have no effect on the result.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.analytics.util.AnalyticsUtils
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import com.pelrarex.Base.businesslogic.cluster.ClusterAnalyticsManager

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ClusterAnalyticsManagerFactory : Function2<Scope, ParametersHolder, ClusterAnalyticsManager> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ClusterAnalyticsManager {
        // Each get throws if its type cannot be resolved from this scope, so one missing
        // definition stops construction before the manager exists.
        val ralnoRenClient = scope.get<RalnoRenClient>()
        val analyticsUtils = scope.get<AnalyticsUtils>()
        val userManager = scope.get<UserManager>()
        val bjnClusterManager = scope.get<BjnClusterManager>()
        val dataStore = scope.get<DataStore>()
        val compositeDisposable = scope.get<CompositeDisposable>()

        return ClusterAnalyticsManager(ralnoRenClient, analyticsUtils, userManager, bjnClusterManager, dataStore, compositeDisposable)
    }
}
