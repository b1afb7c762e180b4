/*
 * Picks a SmartCameraManager by device model. Portal devices get a PortalSmartCameraManager wired
 * with the Android context, DataStore, BjnScheduler, LifecycleStateManager and a
 * CompositeDisposable. Default devices get a NoOpSmartCameraManager, which needs nothing.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.utils.LifecycleStateManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.portalsdk.smartcamera.NoOpSmartCameraManager
import com.ralnoren.core.businesslogic.portalsdk.smartcamera.SmartCameraManager
import com.ralnoren.core.businesslogic.portalsdk.smartcamera.PortalSmartCameraManager
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SmartCameraManagerFactory: (Scope, ParametersHolder) -> SmartCameraManager = { scope, _ ->
    when (val deviceModel = getDeviceModel()) {
        is DeviceModel.Portal -> PortalSmartCameraManager(
            scope.androidContext(),
            scope.get<DataStore>(),
            scope.get<BjnScheduler>(),
            scope.get<LifecycleStateManager>(),
            scope.get<CompositeDisposable>()
        )

        is DeviceModel.Default -> NoOpSmartCameraManager()
    }
}
