/*
 * Pulls server-side changes since a stored anchor and applies them to local messages, one page at
 * a time, in a background coroutine. start launches a loop on the IO dispatcher that reads the
 * anchor, asks SyncApi for changes, fetches the full messages for those changes through
 * processChanges, hands each one to SyncManager and then saves the new anchor. The loop ends when
 * a page comes back empty, the network is down, the anchor is missing or any request fails.
 * syncJob is the only shared state: start creates a job only when none is active, and stop cancels
 * that job and waits for it to finish.
 */
package com.pelvatix.messaging.core.sync

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.network.NetworkMonitor
import com.pelvatix.messaging.core.AppManager
import com.pelvatix.messaging.core.api.models.ChangeEvent
import com.pelvatix.messaging.core.api.models.MessageRequest
import com.pelvatix.messaging.core.api.models.MessagesRequest
import com.pelvatix.messaging.core.api.models.SyncPayload
import com.pelvatix.messaging.core.ott.sync.SyncApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class DeltaSyncManagerImpl : DeltaSyncManger, KoinComponent {

    /**
     * Holds the running loop; it stays set after completion or cancellation, so callers check
     * isActive rather than null.
     */
    private var syncJob: Job? = null

    private val appManger: AppManager by inject()
    private val syncManager: SyncManager by inject()
    private val syncApi: SyncApi by inject()
    private val networkMonitor: NetworkMonitor by inject()
    /**
     * Logs exceptions that escape the loop's own try/catch, such as a failure while reading the
     * anchor, so they do not go unreported.
     */
    private val handler = CoroutineExceptionHandler { _, exception ->
        if (VZMLogger.IS_ERROR_ENABLED) {
            VZMLogger.error("restore.exception: ${exception.message}", exception)
        }
    }

    companion object {
        /**
         * Sent with the anchor on every getChanges call.
         */
        private const val limit = 100
    }

    private fun createNewSyncJob(): Job {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sync.start: Created new sync job")
        }
        // A new scope is made for each job, so the loop is not bound to the caller's scope and
        // ends only by breaking or through syncJob.
        return CoroutineScope(Dispatchers.IO).launch(CoroutineName("Sync") + handler) {
            while (true) {
                // Read again on every pass, so the anchor saved at the end of one page drives the
                // request for the next.
                val lastSyncTime = appManger.getDeltaSyncAnchor()
                // Gives a pending cancel from stop a chance to end the loop before any network
                // call.
                yield()
                if (!networkMonitor.hasInternet()) {
                    if (VZMLogger.IS_DEBUG_ENABLED && VZMLogger.IS_DEBUG_ENABLED)
                        VZMLogger.debug("sync.$lastSyncTime: No Internet Connectivity. Stopping the queue.")
                    break
                }

                if (VZMLogger.IS_INFO_ENABLED) {
                    VZMLogger.info("sync.$lastSyncTime: fetching changes. LastSyncTime=$lastSyncTime")
                }

                // An anchor of 0 or below stops the loop without any request.
                if (lastSyncTime <= 0L) {
                    if (VZMLogger.IS_WARN_ENABLED) {
                        VZMLogger.warn("sync.$lastSyncTime: sync failed (No anchor found).")
                    }
                    break
                }

                try {
                    // If getChanges returns null, the !! throws and the catch below ends the run.
                    val response = syncApi.getChanges(lastSyncTime, limit)!!
                    if (response.isSuccessful) {
                        val responseBody = response.body()!!
                        // An empty page is the normal finish: the server's lastSyncTime is saved,
                        // then the loop stops.
                        if (responseBody.events.isNullOrEmpty()) {
                            if (VZMLogger.IS_INFO_ENABLED) {
                                VZMLogger.info("sync.$lastSyncTime: Delta sync completed.")
                            }
                            // last sync completed
                            appManger.updateDeltaSyncAnchor(responseBody.lastSyncTime)
                            break
                        }
                        if (VZMLogger.IS_INFO_ENABLED) {
                            VZMLogger.info("sync.$lastSyncTime: ${responseBody.events.size} changes found.")
                        }
                        // The anchor moves only after processChanges returns true; on false or an
                        // exception it stays put, so the same page is requested again on the next
                        // start.
                        if (!processChanges(lastSyncTime, responseBody.events)) {
                            break
                        }
                        // For example, anchor 500 and a page returning lastSyncTime 620 makes the
                        // next pass request changes since 620.
                        appManger.updateDeltaSyncAnchor(responseBody.lastSyncTime)
                    } else {
                        if (VZMLogger.IS_ERROR_ENABLED) {
                            VZMLogger.error("sync.$lastSyncTime: Delta sync failed. (Server Error : ${response.code()},${response.message()}).")
                        }
                        break
                    }
                } catch (e: Exception) {
                    if (VZMLogger.IS_ERROR_ENABLED) {
                        VZMLogger.error("sync.$lastSyncTime: sync failed. e=${e.message}", e)
                    }
                    break
                }
            }
        }
    }

    private fun isJobIsActive(): Boolean {
        // False when no job was ever made or the last one has completed or been cancelled.
        return syncJob?.isActive ?: false
    }

    private suspend fun processChanges(
        anchor: Long,
        changes: List<ChangeEvent>,
    ): Boolean {
        // One request per event, all with "ALL"; three events give three entries, and events that
        // share a messageId are not merged.
        val ids = arrayListOf<MessageRequest>().apply {
            changes.forEach { add(MessageRequest(it.messageId, "ALL")) }
        }
        val request = MessagesRequest(ids)
        val response = syncApi.getMessages(request)!!
        if (response.isSuccessful) {
            val messages = response.body()!!
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("sync.$anchor: ${messages.size} messages found.")
            }

            for (message in messages) {
                try {
                    // A null deleted flag counts as not deleted.
                    if (message.deleted == true) {
                        syncManager.deleteMessageById(message.data.id)
                    } else {
                        yield()
                        syncManager.handleDeltaSyncMessages(message)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    if (VZMLogger.IS_DEBUG_ENABLED) {
                        VZMLogger.error("sync.$anchor: Failed to process $message", e)
                    } else {
                        VZMLogger.error("sync.$anchor: Failed to process ${message.type}", e)
                    }
                    // if loop break then oter messages will not be synced. instead loop will continue processing the rest of the items.
                }
            }
        } else {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("sync.$anchor: sync failed (${response.code()},${response.message()}).")
            }
            // Returning false makes the loop stop without saving the anchor.
            return false
        }
        return true
    }

    override suspend fun start() {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sync.start:  isRunning = ${isJobIsActive()} ")
        }
        // Keeps one loop at a time; calling start while a job is active changes nothing.
        if (!isJobIsActive()) {
            syncJob = createNewSyncJob()
            syncJob?.start()
        }
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sync.start:  Delta Sync job fired.")
        }
    }

    override suspend fun stop(): Boolean {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sync.stop: Canceling the Job isActive=${syncJob?.isActive}")
        }
        try {
            // Waits for the loop to wind down, so after this returns isJobIsActive is false and
            // the next start makes a new job.
            syncJob?.cancelAndJoin()
            if (VZMLogger.IS_INFO_ENABLED) {
                VZMLogger.info("sync.stop: Cancelled. isCompleted=${syncJob?.isCompleted}")
            }
        } catch (e: CancellationException) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("sync.stop: Cancelled with exception", e)
            }
        }
        // Returns true on every path, including the cancelled one.
        return true
    }
}
