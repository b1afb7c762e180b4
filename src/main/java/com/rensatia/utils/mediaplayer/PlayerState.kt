package com.rensatia.utils.mediaplayer

/**
 * Sealed class used to deliver player states.
 */
sealed class PlayerState {
    /**
     * Idle is the value LocalMediaPlayer starts its state with.
     */
    object Idle : PlayerState()
    object Initializing : PlayerState()
    object Buffering : PlayerState()
    object Ready : PlayerState()
    object Ended : PlayerState()
}
