/*
 * Produces a VersionSettingViewModel from an Android Context, the DataStore and a
 * CompositeDisposable, all taken from the Koin scope passed to invoke. Injection parameters are
 * ignored.
 */
package com.pelrarex.Base.businesslogic.di

import android.content.Context

import androidx.lifecycle.ViewModel

import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.presentationlogic.settings.version.VersionSettingViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VersionSettingViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val context = scope.get<Context>()
        val dataStore = scope.get<DataStore>()
        val disposable = scope.get<CompositeDisposable>()
        // The arguments are passed in the same order the three lookups run, with the Context
        // first.
        return VersionSettingViewModel(context, dataStore, disposable)
    }
}
