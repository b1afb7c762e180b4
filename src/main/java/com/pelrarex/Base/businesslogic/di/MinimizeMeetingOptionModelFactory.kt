/*
 * Produces a MinimizeMeetingOptionModel, typed as a ViewModel for Koin, from a DataStore, the
 * RalnoRenClient and a CompositeDisposable fetched from the invoking scope.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.presentationlogic.minimizemeetingview.MinimizeMeetingOptionModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MinimizeMeetingOptionModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
  override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
    val dataStore = scope.get<DataStore>()
    val client = scope.get<RalnoRenClient>()
    val disposable = scope.get<CompositeDisposable>()
    // The locals fix the lookup order, and the constructor receives them as data store, client,
    // then disposable.
    return MinimizeMeetingOptionModel(dataStore, client, disposable)
  }
}
