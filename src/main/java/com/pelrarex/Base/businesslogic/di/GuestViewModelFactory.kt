/*
 * Produces a GuestViewModel from the cluster manager, scheduler and disposable resolved in the
 * provided Koin scope. Injection parameters are accepted but not used.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import com.pelrarex.Base.presentationlogic.guest.GuestViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GuestViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val clusterManager = scope.get<BjnClusterManager>()
        val scheduler = scope.get<BjnScheduler>()
        val disposable = scope.get<CompositeDisposable>()
        // The scheduler comes before the disposable here, as in DominantSpeakerViewModelFactory.
        // All three lookups run before construction, so one missing type fails the whole call.
        return GuestViewModel(clusterManager, scheduler, disposable)
    }
}
