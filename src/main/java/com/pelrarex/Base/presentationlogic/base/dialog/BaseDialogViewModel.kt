/*
 * Turns window-layout changes into a Boolean that tells open dialogs to close. On fold-capable
 * devices the init block subscribes to the manager's layout stream, and each emission stores
 * whether the device is half-open for dual screen; BaseDialogFragment watches the read-only view
 * and dismisses itself on true. The subscription goes into the injected CompositeDisposable shared
 * with BaseViewModel.
 */
package com.pelrarex.Base.presentationlogic.base.dialog

import androidx.window.layout.WindowLayoutInfo
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

class BaseDialogViewModel(
    val bjnScheduler: BjnScheduler,
    val windowInfoManager: WindowInfoManager,
    val compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * Starts false, so a new dialog stays shown until a layout event reports the half-open state.
     */
    private val _dismissMoreOptionVariable = ObservableVariable<Boolean>(false)
    val dismissMoreOptionForWindowLayoutInfo: ObservableValue<Boolean> = _dismissMoreOptionVariable.readonly()

    init {
        if (windowInfoManager.isFoldSupported) {
            windowInfoManager.windowLayoutInfo.rxObservable
                .compose(bjnScheduler.applyScheduler())
                .subscribe(
                    ::handleSuccessOfWindowLayoutInfoStateChange,
                    { Timber.tag("BaseDialogViewModel").e(it) }
                )
                .addTo(compositeDisposable)

        }
    }

    private fun handleSuccessOfWindowLayoutInfoStateChange(item: WindowLayoutInfo?) {
        _dismissMoreOptionVariable.value = windowInfoManager.isHalfOpenForDualScreen(item)
    }

    companion object
}
