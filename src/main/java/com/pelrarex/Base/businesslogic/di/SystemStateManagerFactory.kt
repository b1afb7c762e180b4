package com.pelrarex.Base.businesslogic.di

import com.rensatia.utils.LifecycleStateManager
import com.ralnoren.core.businesslogic.portalsdk.systemstate.NoOpSystemStateManager
import com.ralnoren.core.businesslogic.portalsdk.systemstate.PortalSystemStateManager
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.deviceModel
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

// Portal devices get a real system state manager; every other device gets a no-op one.
internal fun createSystemStateManager(scope: Scope) = when (deviceModel) {
    is DeviceModel.Portal -> PortalSystemStateManager(
        appContext = scope.androidContext(),
        scheduler = scope.get<BjnScheduler>(),
        lifecycleStateManager = scope.get<LifecycleStateManager>(),
        compositeDisposable = scope.get<CompositeDisposable>()
    )
    is DeviceModel.Default -> NoOpSystemStateManager()
}
