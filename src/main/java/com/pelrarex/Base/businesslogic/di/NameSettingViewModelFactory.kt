/*
 * Builds a NameSettingViewModel from four scope lookups: user manager, data store, client and
 * disposable. The parameters holder is ignored, so each instance depends only on what the scope
 * binds.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.pelrarex.Base.presentationlogic.settings.name.NameSettingViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NameSettingViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val userManager = scope.get<UserManager>()
        val dataStore = scope.get<DataStore>()
        val client = scope.get<RalnoRenClient>()
        val disposable = scope.get<CompositeDisposable>()
        // The lookup order only decides which missing definition is reported first. All four must
        // resolve before the view model is constructed.
        return NameSettingViewModel(userManager, dataStore, client, disposable)
    }
}
