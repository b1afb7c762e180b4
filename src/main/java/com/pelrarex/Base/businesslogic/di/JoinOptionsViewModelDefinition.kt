/*
 * Supplies Koin with a JoinOptionsViewModel whose only dependency, a CompositeDisposable, comes
 * from the scope passed to invoke; a new view model is returned on each call.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.joinmeeting.JoinOptionsViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class JoinOptionsViewModelDefinition : Function2<Scope, ParametersHolder, JoinOptionsViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): JoinOptionsViewModel {
    return JoinOptionsViewModel(compositeDisposable = scope.get<CompositeDisposable>())
  }
}
