/*
 * Creates ProfileSettingFragmentViewModel from the Koin scope. It passes the CompositeDisposable
 * first and the ModuleUIEventsManager second, the reverse of the disposable-last order that the
 * other factories in this package use.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.pelrarex.Base.presentationlogic.ucaas.profile.ProfileSettingFragmentViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ProfileSettingFragmentViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
  override fun invoke(scope: Scope, holder: ParametersHolder): ViewModel {
    return ProfileSettingFragmentViewModel(scope.get<CompositeDisposable>(), scope.get<ModuleUIEventsManager>())
  }
}
