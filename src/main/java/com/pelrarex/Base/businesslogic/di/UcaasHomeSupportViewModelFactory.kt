/*
 * Gives UcaasHomeSupportViewModel the UcaasModuleManager, the RalnoRenClient and a
 * CompositeDisposable, each fetched from the Koin scope into a local before the constructor call.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.businesslogic.ucaas.UcaasModuleManager
import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomeSupportViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UcaasHomeSupportViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
  override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
    val ucaasModuleManager = scope.get<UcaasModuleManager>()
    val ralnoRenClient = scope.get<RalnoRenClient>()
    val compositeDisposable = scope.get<CompositeDisposable>()
    // The module manager is resolved first, so a missing UcaasModuleManager definition fails
    // before the client is ever requested.
    return UcaasHomeSupportViewModel(ucaasModuleManager, ralnoRenClient, compositeDisposable)
  }
}
