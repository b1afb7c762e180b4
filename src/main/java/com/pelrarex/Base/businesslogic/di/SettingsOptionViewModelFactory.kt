/*
 * Builds a SettingsOptionViewModel from the RalnoRenClient and a CompositeDisposable resolved
 * through the Koin scope it is given.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.settings.SettingsOptionViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SettingsOptionViewModelFactory :
    Function2<Scope, ParametersHolder, SettingsOptionViewModel> {
    override fun invoke(scope: Scope, holder: ParametersHolder): SettingsOptionViewModel {
        val bluejeanClient = scope.get<RalnoRenClient>()
        // Whether the disposable container is shared depends on the scope's definition for
        // CompositeDisposable, not on anything in this factory.
        val disposableComposite = scope.get<CompositeDisposable>()
        return SettingsOptionViewModel(bluejeanClient, disposableComposite)
    }
}
