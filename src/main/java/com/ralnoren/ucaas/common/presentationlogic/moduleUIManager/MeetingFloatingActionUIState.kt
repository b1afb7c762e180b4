/*
 * Limits the meeting floating actions to exactly two states: shown or hidden.
 */
package com.ralnoren.ucaas.common.presentationlogic.moduleUIManager

sealed class MeetingFloatingActionUIState {

    object Show : MeetingFloatingActionUIState()

    object Hide : MeetingFloatingActionUIState()
}
