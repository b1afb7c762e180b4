/*
 * Creates the HelpScreenViewModel from a DataStore and a CompositeDisposable, both looked up in
 * the Koin scope that invokes this function.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal.HelpScreenViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HelpScreenViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
  override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
    // Koin throws here if the scope has no DataStore definition, so view model creation stops at
    // this point.
    val dataStore = scope.get<DataStore>()
    val disposable = scope.get<CompositeDisposable>()
    return HelpScreenViewModel(dataStore, disposable)
  }
}
