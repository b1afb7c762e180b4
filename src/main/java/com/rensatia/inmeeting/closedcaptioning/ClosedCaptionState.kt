/*
 * Defines the three closed-caption states that the manager moves between.
 */
package com.rensatia.inmeeting.closedcaptioning

sealed class ClosedCaptionState {
    object Enabled : ClosedCaptionState()
    object Enabling : ClosedCaptionState()
    object Disabled : ClosedCaptionState()
}
