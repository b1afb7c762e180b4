/*
 * Decides how many video streams the constant presence layout should request. A 5x5 extension is
 * allowed only when the meeting enables it and the machine is not in the low performance category,
 * and the initial count follows from that and the screen size. The count is kept as an optional
 * observable that a caller can later replace or clear.
 */
package com.pelrarex.Base.cdl

import android.content.Context
import android.util.Log
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.pelrarex.Base.services.model.MeetingInfo
import app.alerts.DateFormats
import app.presence.layout.MachinePerformanceCategory
import app.presence.layout.PresenceStateHolder

class ConstantPresenceLayoutManager(val context: Context,
                                    val meetingInfo: MeetingInfo,
                                    machinePerformanceManager: PresenceStateHolder) {


    val className = ConstantPresenceLayoutManager::class.java.name
    val streamCount = ObservableVariableWithOptional<Int>(null)
    val streamCountObservable: ObservableValueWithOptional<Int> = streamCount.readonly()

    /**
     * Captured once from the presence state at construction and never updated here afterwards,
     * unlike allowExtendedVideosUpTo5x5, which follows the state.
     */
    val notLowestPerformance = ObservableVariable(machinePerformanceManager.readonlyPresenceState.value != MachinePerformanceCategory.LowPerformanceCategory.INSTANCE)

    val allowExtendedVideosUpTo5x5: ObservableValue<Boolean> = ObservableComputed.create(
            machinePerformanceManager.readonlyPresenceState) { category ->
        meetingInfo.is5By5Enabled() && category != MachinePerformanceCategory.LowPerformanceCategory.INSTANCE
    }

    val extendVideosUpTo5x5: ObservableValue<Boolean> = ObservableComputed.create(
            notLowestPerformance, allowExtendedVideosUpTo5x5) { presenceLayoutPreferred, isLayoutEligible -> presenceLayoutPreferred && isLayoutEligible }

    init {
        // Evaluated once at construction: 25 on a large screen or 24 otherwise when the 5x5
        // extension applies, else 9.
        streamCount.setValue(
                if (extendVideosUpTo5x5.getValue()) {
                    if (DateFormats.isLargeScreen(context)) {
                        25
                    } else {
                        24
                    }
                } else {
                    9
                })
    }

    fun setCustomStreamCount(integer: Int?) {
        Log.i(className,"custom number of streams requested ->  $integer")
        // Replaces the initial count; null is accepted and stored as an empty value.
        streamCount.setValue(integer)
    }

}
