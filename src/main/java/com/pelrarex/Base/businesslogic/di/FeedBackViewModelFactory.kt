/*
 * Assembles a FeedBackViewModel from six dependencies fetched from the Koin scope: user manager,
 * client, data store, cluster manager, scheduler and disposable container. All six are resolved
 * eagerly inside invoke, so every type must be resolvable at the moment the view model is
 * requested.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import com.pelrarex.Base.presentationlogic.feedback.FeedBackViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FeedBackViewModelFactory : Function2<Scope, ParametersHolder, FeedBackViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): FeedBackViewModel {
        val userManager = scope.get<UserManager>()
        val ralnoRenClient = scope.get<RalnoRenClient>()
        val dataStore = scope.get<DataStore>()
        // BjnClusterManager comes from this app's own cluster package, while the other
        // dependencies come from the core and client libraries.
        val bjnClusterManager = scope.get<BjnClusterManager>()
        val bjnScheduler = scope.get<BjnScheduler>()
        val disposableComposite = scope.get<CompositeDisposable>()
        // The six values are passed positionally, so this argument order has to match
        // FeedBackViewModel's constructor.
        return FeedBackViewModel(userManager,ralnoRenClient,dataStore,bjnClusterManager, bjnScheduler, disposableComposite)
    }
}
