/*
 * Creates a ClusterSelectionViewModel by resolving the cluster manager and a CompositeDisposable
 * from the Koin scope passed in. The ParametersHolder argument goes unused.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import com.pelrarex.Base.presentationlogic.settings.environment.ClusterSelectionViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ClusterSelectionViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val clusterManager = scope.get<BjnClusterManager>()
        val disposable = scope.get<CompositeDisposable>()
        // Both lookups must succeed before this runs, because a missing definition throws out of
        // invoke.
        return ClusterSelectionViewModel(clusterManager, disposable)
    }
}
