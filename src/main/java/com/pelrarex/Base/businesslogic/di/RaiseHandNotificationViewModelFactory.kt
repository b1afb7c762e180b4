/*
 * Builds RaiseHandNotificationViewModel from the RalnoRenClient and a CompositeDisposable resolved
 * in the Koin scope each time the definition runs. Whether these are shared instances depends on
 * how the scope registers them.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.roster.RaiseHandNotificationViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RaiseHandNotificationViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
  override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
    return RaiseHandNotificationViewModel(scope.get<RalnoRenClient>(), scope.get<CompositeDisposable>())
  }
}
