/*
 * Closed set of telephony states, with NoneSupported alongside idle, ringing and off-hook.
 */
package com.rensatia.inmeeting.telecom

sealed class TelephonyStates{
    object CallStatesIdle : TelephonyStates()
    object CallStatesRinging : TelephonyStates()
    object CallStatesOffHook : TelephonyStates()
    object NoneSupported : TelephonyStates()
}
