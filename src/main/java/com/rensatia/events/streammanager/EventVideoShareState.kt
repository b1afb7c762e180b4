/*
 * States of an event video share: Paused and Playing carry the stream detail, while Closed and
 * Open carry nothing.
 */
package com.rensatia.events.streammanager

import com.rensatia.events.socket.model.EventVideoStreamDetail

sealed class EventVideoShareState {
    object Closed : EventVideoShareState()
    object Open : EventVideoShareState()
    data class Paused(val eventVideoStreamDetail: EventVideoStreamDetail) : EventVideoShareState()
    data class Playing(val eventVideoStreamDetail: EventVideoStreamDetail) : EventVideoShareState()
}
