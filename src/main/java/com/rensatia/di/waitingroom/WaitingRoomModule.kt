package com.rensatia.di.waitingroom

import com.rensatia.inmeeting.socket.WebSocketUtilities
import com.rensatia.inmeeting.waitingroom.WaitingRoomSession
import com.rensatia.waitingroom.participant.ParticipantWaitingRoomManager
import org.koin.core.module.Module
import org.koin.core.module.dsl.scopedOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Builds a Koin module whose waiting room definitions live in the scope with the given name.
 */
val waitingRoomModules: (String) -> Module = { scopeName ->
    module {
        // Each scope opened with this name gets one shared instance of each of the three types
        // below, created from their constructor dependencies.
        scope(named(scopeName)) {
            scopedOf(::ParticipantWaitingRoomManager)
            scopedOf(::WebSocketUtilities)
            scopedOf(::WaitingRoomSession)
        }
    }
}
