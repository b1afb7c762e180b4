/*
 * Builds a SmartCameraSettingViewModel from four dependencies resolved in the Koin scope: smart
 * camera manager, data store, client and disposable. The ParametersHolder is not used, so every
 * instance depends only on what the scope binds.
 */
package com.pelrarex.Base.businesslogic.di

import androidx.lifecycle.ViewModel

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.portalsdk.smartcamera.SmartCameraManager
import com.pelrarex.Base.presentationlogic.settings.smartcamera.SmartCameraSettingViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SmartCameraSettingViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel {
        val smartCameraManager = scope.get<SmartCameraManager>()
        val dataStore = scope.get<DataStore>()
        val client = scope.get<RalnoRenClient>()
        val disposable = scope.get<CompositeDisposable>()
        // Each lookup above throws if its type is unbound, so construction happens only once all
        // four resolve.
        return SmartCameraSettingViewModel(smartCameraManager, dataStore, client, disposable)
    }
}
