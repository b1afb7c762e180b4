/*
 * Produces a TeleHealthLandingViewModel for Koin from the RalnoRenClient and a
 * CompositeDisposable, both resolved from the scope passed to invoke, returning a fresh view model
 * on every call.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.telehealthlanding.TeleHealthLandingViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TeleHealthLandingViewModelDefinition :
  Function2<Scope, ParametersHolder, TeleHealthLandingViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): TeleHealthLandingViewModel {
    return TeleHealthLandingViewModel(ralnoRenClient = scope.get<RalnoRenClient>(), compositeDisposable = scope.get<CompositeDisposable>())
  }
}
