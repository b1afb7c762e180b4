/*
 * Lets the more-options screen start telephony-state tracking for the meeting. The manager comes
 * lazily from the in-meeting Koin scope and is initialised only on Android 12 or later while the
 * call is connected or reconnected.
 */
package com.pelrarex.Base.presentationlogic.meeting.more

import android.os.Build
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.telecom.TelephonyStateManager
import com.rensatia.inmeeting.telecom.TelephonyStates
import com.rensatia.ui.base.BaseViewModel
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.businesslogic.di.IN_MEETING_APP_SCOPE_ID
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.java.KoinJavaComponent

class PSTNMoreOptionViewModel(
    val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {
    /**
     * Resolved on first use, so the IN_MEETING_APP_SCOPE_ID scope must already exist at that
     * point.
     */
    private val telephonyStateManager: TelephonyStateManager by KoinJavaComponent.getKoin()
        .getScope(IN_MEETING_APP_SCOPE_ID)
        .inject()

    /**
     * The getter reads the manager each time, so the first read triggers the injection.
     */
    val currentTelephonyState: ObservableValue<TelephonyStates>
        get() = telephonyStateManager.currentTelephonyState

    fun registerPhoneState() {
        // A null connection manager or call state fails this check. Below API 31, initialise is
        // never called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (
                ralnoRenClient.callConnectionManager?.callState?.value is CallState.Connected ||
                    ralnoRenClient.callConnectionManager?.callState?.value is CallState.Reconnected
                )
        ) {
            telephonyStateManager.initialize()
        }
    }
}
