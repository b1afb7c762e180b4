/*
 * Declares a publish/subscribe contract for delete notifications about chat and message entities;
 * callers publish an entity id, and each kind reaches subscribers through its own shared flow.
 */
package com.pelvatix.messaging.core.db

import com.pelvatix.messaging.common.db.DatabaseChangeEvent
import kotlinx.coroutines.flow.SharedFlow
import org.koin.core.component.KoinComponent

interface DatabaseEventManager : KoinComponent {
    //  ----------------------- chat ---------------------- //
    fun subscribeChatChanges(): SharedFlow<DatabaseChangeEvent>

    suspend fun publishChatEntityDelete(id: Long)


    //  --------------------- messages --------------------- //
    suspend fun publishMessageEntityDelete(id: Long)

    fun subscribeMessageChanges(): SharedFlow<DatabaseChangeEvent>

}
