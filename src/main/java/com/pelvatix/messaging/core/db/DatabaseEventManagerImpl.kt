/*
 * Broadcasts entity deletions in memory: each publish call wraps the id in a DELETE change event
 * and emits it on the flow for its entity kind, which subscribers collect.
 */
package com.pelvatix.messaging.core.db

import com.pelvatix.messaging.common.db.DatabaseChangeEvent
import com.pelvatix.messaging.common.db.DatabaseChangeType
import com.pelvatix.messaging.common.log.VZMLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class DatabaseEventManagerImpl : DatabaseEventManager {

    //  ----------------------- chat ---------------------- //
    private val chatChanges = MutableSharedFlow<DatabaseChangeEvent>()


    override suspend fun publishChatEntityDelete(id: Long) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("conv.del.$id: publish chat delete event")
        }
        chatChanges.emit(
            DatabaseChangeEvent(
                entityId = id, type = DatabaseChangeType.DELETE
            )
        )
    }

    override fun subscribeChatChanges(): SharedFlow<DatabaseChangeEvent> = chatChanges


    //  --------------------- messages --------------------- //
    private val messageChanges = MutableSharedFlow<DatabaseChangeEvent>()


    override suspend fun publishMessageEntityDelete(id: Long) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("msg.del.$id: publish message delete event")
        }
        messageChanges.emit(
            DatabaseChangeEvent(
                entityId = id, type = DatabaseChangeType.DELETE
            )
        )
    }

    override fun subscribeMessageChanges(): SharedFlow<DatabaseChangeEvent> = messageChanges


}
