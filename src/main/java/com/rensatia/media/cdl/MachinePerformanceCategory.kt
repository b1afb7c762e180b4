/*
 * Four fixed machine performance tiers, each carrying an integer value from 1 to 4.
 */
package com.rensatia.media.cdl

sealed class MachinePerformanceCategory(val value: Int) {
    object One : MachinePerformanceCategory(1)
    object Two: MachinePerformanceCategory(2)
    object Three: MachinePerformanceCategory(3)
    object Four: MachinePerformanceCategory(4)
}
