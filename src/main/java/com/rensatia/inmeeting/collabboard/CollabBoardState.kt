/*
 * Session stages: None, Starting, Started (after JS Connected), then Stopped.
 */
package com.rensatia.inmeeting.collabboard

sealed class CollabBoardState{
    object None : CollabBoardState()
    object Starting : CollabBoardState()
    object Started : CollabBoardState()
    object Stopped : CollabBoardState()
}
