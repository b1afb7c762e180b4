package com.pelrarex.Base.presentationlogic.event.container

/**
 * Three reconnect outcomes that the container fragment's when handles exhaustively.
 */
sealed class ReconnectUiEvent {
    object NeedReconnect : ReconnectUiEvent()
    object Reconnected : ReconnectUiEvent()
    object EventEnded : ReconnectUiEvent()
}
