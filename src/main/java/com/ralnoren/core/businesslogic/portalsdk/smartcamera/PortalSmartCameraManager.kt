package com.ralnoren.core.businesslogic.portalsdk.smartcamera

import android.content.Context
import com.rensatia.utils.LifecycleStateManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Stand-in for the portal device's smart camera manager (like PortalSystemStateManager): the
 * portal device build and its camera service are not part of this program.
 */
class PortalSmartCameraManager(
    private val appContext: Context,
    private val dataStore: DataStore,
    private val scheduler: BjnScheduler,
    private val lifecycleStateManager: LifecycleStateManager,
    private val compositeDisposable: CompositeDisposable
) : SmartCameraManager
