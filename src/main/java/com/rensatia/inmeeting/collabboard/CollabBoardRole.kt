/*
 * Distinguishes owning the collab board from joining it as collaborator.
 */
package com.rensatia.inmeeting.collabboard

sealed class CollabBoardRole{
    object Owner : CollabBoardRole()
    object Collaborator : CollabBoardRole()
}
