/*
 * Creates a SelfViewViewModel from a UserManager and a CompositeDisposable taken from the supplied
 * Koin scope. Unlike most factories here, it needs no RalnoRenClient.
 */
package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.login.UserManager
import com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.containerfragments.SelfViewViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SelfViewViewModelFactory : Function2<Scope, ParametersHolder, SelfViewViewModel>{
    override fun invoke(scope: Scope, holder: ParametersHolder): SelfViewViewModel {
        val userManager = scope.get<UserManager>()
        val disposableComposite = scope.get<CompositeDisposable>()
        // Both arguments are passed positionally, so their order must match the SelfViewViewModel
        // constructor.
        return SelfViewViewModel(userManager, disposableComposite)
    }
}
