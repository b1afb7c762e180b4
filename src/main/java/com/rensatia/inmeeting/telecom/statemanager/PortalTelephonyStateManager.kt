/*
 * Reports that telephony is not supported. currentTelephonyState is NoneSupported from
 * construction, and because only the read-only view of the variable is kept, nothing can change
 * it. deInit() only logs, and initialize() defers to the interface's default.
 */
package com.rensatia.inmeeting.telecom.statemanager

import com.rensatia.inmeeting.telecom.TelephonyStateManager
import com.rensatia.inmeeting.telecom.TelephonyStates
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import timber.log.Timber

internal class PortalTelephonyStateManager : TelephonyStateManager {

    override val currentTelephonyState: ObservableValue<TelephonyStates>

    init {
        Timber.tag("PortalTelephonyStateManager")
            .i("PortalTelephonyStateManager is being used")
        // The ObservableVariable is not stored, so this value is fixed for the object's lifetime.
        currentTelephonyState = ObservableVariable<TelephonyStates>(
            TelephonyStates.NoneSupported
        ).readonly()
    }

    override fun deInit() {
        Timber.tag("PortalTelephonyStateManager")
            .i("PortalTelephonyStateManager is being de-initialised")
    }

    override fun initialize() {
        super.initialize()
    }

    companion object
}
