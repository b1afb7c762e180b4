package com.pelvatix.messaging.common.db

import kotlinx.coroutines.flow.Flow

/**
 * Streams of local database changes that the UI follows to drop deleted chats and messages.
 */
interface DatabaseSyncManager {
    fun subscribeChatDelete(): Flow<DatabaseChangeEvent>

    fun subscribeMessageDelete(): Flow<DatabaseChangeEvent>
}
