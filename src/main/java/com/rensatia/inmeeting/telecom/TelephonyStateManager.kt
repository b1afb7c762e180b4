/*
 * Contract for telephony-state sources; initialize defaults to doing nothing.
 */
package com.rensatia.inmeeting.telecom

import com.ralnoren.rxextensions.ObservableValue

interface TelephonyStateManager {
    fun initialize() {}
    fun deInit()
    val currentTelephonyState: ObservableValue<TelephonyStates>
}
