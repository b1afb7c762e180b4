/*
 * Builds a LogoutSettingViewModel from the scope's UserManager and a CompositeDisposable, and
 * leaves the ParametersHolder unread.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.ralnoren.core.businesslogic.login.UserManager
import com.pelrarex.Base.presentationlogic.settings.logout.LogoutSettingViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LogoutSettingViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // If the scope lacks either type, Scope.get throws at this point and invoke returns no
        // view model.
        val userManager = scope.get<UserManager>()
        val disposable = scope.get<CompositeDisposable>()
        return LogoutSettingViewModel(userManager, disposable)
    }
}
