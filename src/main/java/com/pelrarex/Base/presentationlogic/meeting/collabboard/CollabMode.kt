/*
 * A closed set of two singleton modes, so a when over it can be exhaustive.
 */
package com.pelrarex.Base.presentationlogic.meeting.collabboard

sealed class CollabMode {
    object Meeting : CollabMode()

    object Collab : CollabMode()
}
