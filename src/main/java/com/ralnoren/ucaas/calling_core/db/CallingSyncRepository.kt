/*
 * Stores call logs in an ObjectBox box. Writes are launched in the injected scope and return their
 * Job, page reads run in the scope's context and close their query, and missed calls are exposed
 * as a live flow. A full replacement runs in one transaction, so the removal and the insertion
 * commit together.
 */
package com.ralnoren.ucaas.calling_core.db

import com.rensatia.contact.calllogs.CallLogEntity
import com.rensatia.contact.calllogs.CallLogEntity_
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.kotlin.toFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CallingSyncRepository(
    private val boxStore: BoxStore,
    private val scope: CoroutineScope
) {

    /**
     * Shared by every method and by the nested transaction class.
     */
    private val callLogBox: Box<CallLogEntity> = boxStore.boxFor(CallLogEntity::class.java)

    fun deleteCallLog(item: CallLogEntity): Job = scope.launch {
        callLogBox.remove(item)
    }

    suspend fun getCallLogsByPage(pageNumber: Int): List<CallLogEntity> = withContext(scope.coroutineContext) {
        // Selects only the logs whose stored pageNumber equals the argument exactly.
        val callLogQuery = callLogBox.query(CallLogEntity_.pageNumber.equal(pageNumber)).build()
        val result: List<CallLogEntity> = callLogQuery.find()
        callLogQuery.close()
        result
    }

    fun getMissCallLogs(): Flow<List<CallLogEntity>> {
        val callLogQuery = callLogBox.query(
            CallLogEntity_.outbound.equal(false).and(CallLogEntity_.statusText.equal("0"))
        ).build().subscribe()
        return callLogQuery.toFlow()
    }

    fun insertCallLogs(callLogEntity: List<CallLogEntity>): Job = scope.launch {
        callLogBox.put(callLogEntity)
    }

    suspend fun removeALL() = withContext(scope.coroutineContext) {
        callLogBox.removeAll()
    }

    fun removeAndInsertCallLogs(callLogEntity: List<CallLogEntity>): Job = scope.launch {
        boxStore.runInTx(RemoveAndInsertTransaction(this@CallingSyncRepository, callLogEntity))
    }

    /**
     * Replaces every stored call log with the given list.
     */
    private class RemoveAndInsertTransaction(
        private val repository: CallingSyncRepository,
        private val callLogs: List<CallLogEntity>
    ) : Runnable {
        override fun run() {
            // Removal must come before put, otherwise the newly inserted logs would be wiped as
            // well.
            repository.callLogBox.removeAll()
            repository.callLogBox.put(callLogs)
        }
    }
}
