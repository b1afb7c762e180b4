/*
 * Two battery states, Okay or Low, published to observers.
 */
package com.pelrarex.Base.presentationlogic.meeting.battery

sealed class BatteryState {
    object Okay : BatteryState()
    object Low : BatteryState()
}
