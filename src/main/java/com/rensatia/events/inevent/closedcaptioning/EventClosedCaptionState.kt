/*
 * Three caption states, each held as a single object instance.
 */
package com.rensatia.events.inevent.closedcaptioning

sealed class EventClosedCaptionState {
    object Enabled : EventClosedCaptionState()
    object Enabling : EventClosedCaptionState()
    object Disabled : EventClosedCaptionState()
}
