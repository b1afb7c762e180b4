/*
 * Returns true only when in a meeting and the battery state is LowBattery, and false otherwise.
 */
package com.pelrarex.Base.ftexp

import app.lowbattery.LowBatteryBanner
import app.util.BatteryState

class LowBatteryMeetingCondition(private val manager: LowBatteryBanner) : (Boolean, BatteryState) -> Boolean {
    override fun invoke(inMeeting: Boolean, batteryState: BatteryState): Boolean {
        return batteryState is BatteryState.LowBattery && inMeeting
    }
}
