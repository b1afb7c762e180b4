/*
 * Exposes the database event manager's chat and message change streams, injected through Koin, as
 * this sync manager's subscriptions.
 */
package com.pelvatix.messaging.sdk.repo.impl

import com.pelvatix.messaging.common.db.DatabaseChangeEvent
import com.pelvatix.messaging.common.db.DatabaseSyncManager
import com.pelvatix.messaging.core.db.DatabaseEventManager
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

open class DatabaseSyncManagerImpl : DatabaseSyncManager, KoinComponent {

    private val databaseEventManager: DatabaseEventManager by inject()

    /**
     * Returns the whole chat change flow as it is, with no filtering down to delete events here.
     */
    override fun subscribeChatDelete(): Flow<DatabaseChangeEvent> {
        return databaseEventManager.subscribeChatChanges()
    }

    override fun subscribeMessageDelete(): Flow<DatabaseChangeEvent> {
        return databaseEventManager.subscribeMessageChanges()
    }


}
