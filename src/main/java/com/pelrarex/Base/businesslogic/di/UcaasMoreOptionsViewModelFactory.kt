/*
 * Creates UcaasMoreOptionsViewModel with a single dependency, a CompositeDisposable resolved from
 * the Koin scope, and returns it typed as ViewModel so it fits Koin's definition signature.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.moreoptions.UcaasMoreOptionsViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UcaasMoreOptionsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
  override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
    return UcaasMoreOptionsViewModel(scope.get<CompositeDisposable>())
  }
}
