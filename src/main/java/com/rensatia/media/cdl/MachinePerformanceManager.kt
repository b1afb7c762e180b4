/*
 * Exposes a read-only performance category that stays Four, because the backing variable is not
 * kept anywhere it could be changed.
 */
package com.rensatia.media.cdl

import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable

class MachinePerformanceManager {
    val machinePerformanceCategory: ObservableValue<MachinePerformanceCategory> = ObservableVariable<MachinePerformanceCategory>(
        MachinePerformanceCategory.Four)
        .readonly()
}
