package com.pelrarex.Base.ftexp

import com.pelrarex.Base.util.BatteryState

class LowBatteryMeetingCondition(private val manager: LowBatteryUIManager) : (Boolean, BatteryState) -> Boolean {
    override fun invoke(inMeeting: Boolean, batteryState: BatteryState): Boolean {
        // True only when in a meeting with LowBattery; every other combination gives false.
        return batteryState == BatteryState.LowBattery && inMeeting
    }
}
