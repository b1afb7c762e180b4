/*
 * Two interpretation states; Stopped resets the chosen language.
 */
package com.rensatia.inmeeting.liveinterpretation

sealed class LiveInterpretationState {
    object Started : LiveInterpretationState()
    object Stopped : LiveInterpretationState()
}
