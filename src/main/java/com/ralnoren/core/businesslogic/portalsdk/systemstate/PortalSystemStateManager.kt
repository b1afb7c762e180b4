package com.ralnoren.core.businesslogic.portalsdk.systemstate

import android.content.Context
import com.rensatia.utils.LifecycleStateManager
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Stand-in for the portal device's system state manager. The portal device build and its system
 * service are not part of this program, so it behaves like an ordinary device: the camera is
 * always enabled.
 */
class PortalSystemStateManager(
    private val appContext: Context,
    private val scheduler: BjnScheduler,
    private val lifecycleStateManager: LifecycleStateManager,
    private val compositeDisposable: CompositeDisposable
) : SystemStateManager {
    override val systemCameraState: ObservableValue<SystemCameraState> =
        ObservableVariable<SystemCameraState>(SystemCameraState.Enabled).readonly()
}
