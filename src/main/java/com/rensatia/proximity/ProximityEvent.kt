/*
 * Defines the two states a proximity reading can report.
 */
package com.rensatia.proximity

sealed class ProximityEvent {
    object Near : ProximityEvent()
    object Far : ProximityEvent()
}
