/*
 * Supplies a UcaasMeetingHeaderViewModel built from the UserProvisioningManager and a
 * CompositeDisposable, both fetched from the Koin scope passed to invoke.
 */
package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.pelrarex.Base.presentationlogic.ucaas.homepage.topbar.UcaasMeetingHeaderViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UcaasMeetingHeaderViewModelDefinition :
  Function2<Scope, ParametersHolder, UcaasMeetingHeaderViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): UcaasMeetingHeaderViewModel {
    // Both arguments are positional, so they must stay in the constructor's order.
    return UcaasMeetingHeaderViewModel(
      scope.get<UserProvisioningManager>(),
      scope.get<CompositeDisposable>(),
    )
  }
}
