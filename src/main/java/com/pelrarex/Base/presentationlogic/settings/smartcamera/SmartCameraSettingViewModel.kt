/*
 * Gives the smart camera setting screen its manager, data store and client as public properties;
 * it keeps no state and starts no work.
 */
package com.pelrarex.Base.presentationlogic.settings.smartcamera

import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.portalsdk.smartcamera.SmartCameraManager
import com.rensatia.RalnoRenClient
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SmartCameraSettingViewModel(
    val smartCameraManager: SmartCameraManager,
    val dataStore: DataStore,
    val ralnoRenClient: RalnoRenClient,
    disposable: CompositeDisposable
) : BaseViewModel(disposable)
