/*
 * Builds a BrandSplashViewModel from a BjnScheduler, a CompositeDisposable and a DataStore, each
 * taken from the Koin scope it receives. Implementing Function2 over Scope and ParametersHolder
 * gives it the shape Koin uses for a definition.
 */
package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.brandsplash.BrandSplashViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BrandSplashViewModelFactory :
    Function2<Scope, ParametersHolder, BrandSplashViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): BrandSplashViewModel {
        // Each get resolves by type and throws if the scope has no definition for it, so the view
        // model is never built half-wired.
        val bjnScheduler = scope.get<BjnScheduler>()
        val disposableComposite = scope.get<CompositeDisposable>()
        val dataStore = scope.get<DataStore>()
        // Arguments are positional and must follow the constructor's declared order.
        return BrandSplashViewModel(bjnScheduler, disposableComposite, dataStore)
    }
}
