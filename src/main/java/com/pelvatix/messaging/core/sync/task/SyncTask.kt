package com.pelvatix.messaging.core.sync.task

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.network.NetworkMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.yield
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Generic Sync task for processing the queue items
 */
abstract class SyncTask<T : SyncTaskItem> (val tag: String) : KoinComponent, BaseTask {

    // queue repository for peeking the items
    // and dequeue the items after successful processing
    abstract val queue: SyncTaskQueue<T>

    /**
     * Holds the item being executed; reset to null when the run ends (no internet, an empty queue
     * or a TemporaryFailure).
     */
    private var currentItem: SyncTaskItem? = null

    /**
     * Checks whether [id] is the item currently executing
     */
    fun isCurrentItem(id: Long): Boolean {
        return currentItem?.id == id
    }

    // coroutine scope for the task
    private var scope: CoroutineScope? = null

    // creates the coroutine scope for the task
    abstract fun createTaskScope(): CoroutineScope

    // guards start against concurrent runs
    private val mutex = Mutex()

    private val network: NetworkMonitor by inject()

    // when executing the queue using this lock.
    private val executeLock = Mutex()

    /**
     * Executes the queue items sequentially. Each item is considered for execution only after the previous item is processed.
     *
     * Internally using this [executeLock] for making thread safe
     */
    private suspend fun execute() {
        VZMLogger.debug { "$tag.init.execute: isLocked=${executeLock.isLocked} " }

        // A second caller waits for the running loop to finish and then peeks again, so items
        // added while the running loop is ending are not left unprocessed.
        if (executeLock.isLocked) {
            VZMLogger.debug { "$tag.init.execute: Queue already in progress. " }
        }

        executeLock.withLock {

            // Ends only on no internet, an empty queue, or a TemporaryFailure.
            while (true) {

                // Let another threads to run concurrently
                yield()

                if (!network.hasInternet()) {
                    // do not proceed if there is no internet
                    VZMLogger.debug { "$tag.process.failed: no internet" }
                    currentItem = null
                    break
                }

                // Peek, not remove: the item stays queued until a result is known, so an
                // interrupted run leaves it for the next one.
                val item = queue.peekFirst()
                if (item == null) {
                    VZMLogger.debug { "$tag.queue.exe." + "0" + ": no more items." }
                    currentItem = null
                    break
                }

                currentItem = item

                VZMLogger.debug { "$tag.queue.exe." + item.id + ": processing " + item }

                val result = execute(item)
                VZMLogger.info { "$tag.queue.exe." + item.id + ": processed result=" + result + " " }

                // based on the processed result, update the queue status
                // PERMANENT_FAILURE: remove the item from the queue
                // SUCCESS: remove the item from the queue
                // TemporaryFailure: do not update the queue, the same item is processed again later
                // RETRY: try to process the item in the next sync session. No immediate retry
                when (result) {
                    SyncResult.PERMANENT_FAILURE -> {
                        queue.dequeue(item.id)
                    }
                    SyncResult.RETRY -> {
                        queue.retryOnNextSession(item.id)
                    }
                    SyncResult.SUCCESS -> {
                        queue.dequeue(item.id)
                    }
                    // The item stays at the head, so looping again would retry it immediately;
                    // breaking leaves it for the next start or queue emission.
                    SyncResult.TemporaryFailure -> {
                        // do not update the current pending item in the queue. try the same item again later.
                        currentItem = null
                        break
                    }
                }
            }

            VZMLogger.debug { "$tag.queue.exe." + "0" + ": task completed." }
        }
    }

    // process the queue items in sequence
    abstract suspend fun execute(item: T): SyncResult

    override suspend fun start() {

        VZMLogger.debug { "$tag.init.start: isLocked=${mutex.isLocked} " }

        // Overlapping starts are dropped, not queued behind the running one.
        if (mutex.isLocked) {
            VZMLogger.debug { "$tag.init.start: Already in progress. skip the start" }
            return
        }

        mutex.withLock {

            // create a coroutine scope if there is no active one
           if (scope == null || scope?.isActive == false) {
                // A new scope, and so a new collector, is made only when none is active, so
                // repeated starts don't add duplicate collectors.
                scope = createTaskScope()
                scope?.launch {
                    queue.subscribe().collect {
                        currentCoroutineContext().ensureActive()
                        VZMLogger.debug { "$tag.init.queue: New item added" }
                        execute()
                    }
                }
            }

            // reschedule the failed items from the previous attempts
           val count = queue.rescheduleFailedItems()
            VZMLogger.debug { "$tag.init.queue: $count failed items rescheduled." }


            // execute any pending items from the previous session of the queue
            if (queue.hasPendingItems()) {
                VZMLogger.debug { "$tag.init.start: pending items found" }
                execute()
            }
        }
    }


    /**
     * Stops only the subscription collector; an execute() called directly from start() runs in the
     * caller's coroutine and is not cancelled here.
     */
    fun cancel() {
        VZMLogger.debug { "$tag.init.stop: cancel tasks. isActive=${scope?.isActive}." }

        // end the flow collection on current scope.
        scope?.cancel()
        scope = null

    }

}
