/*
 * Supplies a DNRSettingViewModel built from the scope's DataStore and CompositeDisposable, and
 * ignores injection-time parameters.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.presentationlogic.settings.dnr.DNRSettingViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DNRSettingViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        // Scope.get throws when the scope has no definition for the type, so in that case nothing
        // is built.
        val dataStore = scope.get<DataStore>()
        val disposable = scope.get<CompositeDisposable>()
        return DNRSettingViewModel(dataStore, disposable)
    }
}
