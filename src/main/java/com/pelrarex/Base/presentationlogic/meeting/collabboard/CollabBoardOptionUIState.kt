/*
 * Two fixed states for the CollabBoard option; the option fragment marks its button activated only
 * for ENABLED.
 */
package com.pelrarex.Base.presentationlogic.meeting.collabboard

sealed class CollabBoardOptionUIState {
    object ENABLED : CollabBoardOptionUIState()

    object DISABLED : CollabBoardOptionUIState()
}
