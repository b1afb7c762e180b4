/*
 * A closed set of three singleton board states, so a when over it can be exhaustive.
 */
package com.pelrarex.Base.presentationlogic.meeting.collabboard

sealed class CollabBoardUIState {
    object Started : CollabBoardUIState()

    object Stopped : CollabBoardUIState()

    object HiJack : CollabBoardUIState()
}
