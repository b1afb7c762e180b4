/*
 * Restores group conversations and their messages from the server as a queued sync task. restore
 * puts ids on the queue, and execute handles one item: it runs a full conversation restore or a
 * message-only restore depending on the item's action, then turns the outcome into a SyncResult.
 * Both paths collect sender and recipient ids from the fetched messages, fetch public profiles for
 * ids the repository lacks, and then save the messages and set the restore status. createTaskScope
 * and stop share one lazily created IO scope.
 */
package com.pelvatix.messaging.core.restore

import com.pelvatix.messaging.common.ResultFailure
import com.pelvatix.messaging.common.ResultSuccess
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.gc.RestoreMessage
import com.pelvatix.messaging.core.ott.group.GroupApiManager
import com.pelvatix.messaging.core.repo.ConversationManager
import com.pelvatix.messaging.core.sync.task.SyncResult
import com.pelvatix.messaging.core.sync.task.SyncTask
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import org.koin.core.component.inject

class RestoreManagerImpl(override var queue: RestoreQueue) : SyncTask<RestoreItem>("restore"), RestoreManger {

    private var restoreScope: CoroutineScope? = null
    private val groupManager: GroupApiManager by inject()
    private val repo: ConversationManager by inject()
    private val name = CoroutineName("RestoreManager")
    /**
     * Only logs. Uncaught exceptions from coroutines in restoreScope are reported at error level
     * and not rethrown.
     */
    private val handler = CoroutineExceptionHandler { _, throwable ->
        if (VZMLogger.IS_ERROR_ENABLED) {
            VZMLogger.error("restore.exception: ${throwable.message}", throwable)
        }
    }

    override suspend fun execute(item: RestoreItem): SyncResult {

        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("restore.${item.serverId}: Restoring $item")

        return try {
            val groupId = item.serverId
            // This value becomes the count passed to restoreConversation and is used only when the
            // action is not RESTORE_MESSAGES. For example, FULL_CONVERSATION passes 0 to
            // getMessages, and any other non-message action passes 25.
            val lastMessageId = if (item.action == RestoreAction.FULL_CONVERSATION) 0L
                else MAX_MESSAGE_SIZE_PER_REQUEST
            val isSuccess = if (item.action == RestoreAction.RESTORE_MESSAGES) {
                restoreMessages(groupId, item.lastMsgTime)
            } else {
                restoreConversation(groupId, lastMessageId)
            }
            // A false result goes through markAsFailed, which writes FAILED and decides between
            // retry and permanent failure.
            if (isSuccess) {
                if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("restore.${item.serverId}: item restored.")
                SyncResult.SUCCESS
            } else {
                if (VZMLogger.IS_WARN_ENABLED) VZMLogger.warn("restore.${item.serverId}: Restore failed.")
                markAsFailed(item)
            }
        } catch (cancellationException: CancellationException) {
            if(VZMLogger.IS_ERROR_ENABLED) VZMLogger.error("restore.${item.serverId}: CancellationException ", cancellationException)
            SyncResult.TemporaryFailure
        } catch (exception: Throwable) {
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("restore.${item.serverId}: Failed Restore ", exception)
            markAsFailed(item)
        }
    }

    /**
     * Writes FAILED before choosing a result, so the stored status is FAILED even when a retry
     * follows.
     */
    private suspend fun markAsFailed(task: RestoreItem): SyncResult {
        repo.updateRestoreStatus(task.serverId, RestoreStatus.FAILED)
        // The comparison is inclusive. With retryCount 3 the result is RETRY; with retryCount 4 it
        // is PERMANENT_FAILURE.
        return if (task.retryCount <= MAX_RESTORE_RETRY_ATTEMPT) {
            SyncResult.RETRY
        } else {
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("restore.${task.serverId}: Restore failed. Retry exceeded.")
            SyncResult.PERMANENT_FAILURE
        }
    }

    private suspend fun restoreConversation(groupId: String, count: Long): Boolean {
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("restore.$groupId: restore conversation ")
        val conversation = when (val result = groupManager.restoreConversation(groupId)) {
            is ResultSuccess -> result.value
            is ResultFailure -> {
                if (VZMLogger.IS_INFO_ENABLED) VZMLogger.info("restore.$groupId: failed. error=${result.reason.statusCode}: ${result.reason.statusMessage}")
                // Status 8404 counts as handled, so the item is not marked as failed
                return result.reason.statusCode == 8404
            }
        }

        val restoredMessages = ArrayList<RestoreMessage>()
        // The count comes from execute. isChannel is taken from the conversation the server just
        // returned.
        val messageResult = groupManager.getMessages(groupId, count, isChannel = conversation.isChannel())
        restoredMessages.addAll(messageResult.messages)

        // Using a set means a subscriber who appears in many messages is looked up only once.
        val subscribers = HashSet<String>()
        restoredMessages.forEach { restoreMsg ->
            subscribers.add(restoreMsg.sender)
            subscribers.addAll(restoreMsg.recipients)
        }
        val missingProfileSubscriberIds: List<String> = repo.findMissingSubscriberId(subscribers)
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("restore.$groupId: ${missingProfileSubscriberIds.size} Missing profiles")
        // Profiles are saved before the messages, so the stored messages can refer to subscribers
        // that already have profiles.
        if (missingProfileSubscriberIds.isNotEmpty()) {
            val missingProfiles = groupManager.getPublicProfiles(missingProfileSubscriberIds)
            repo.addOrUpdateProfile(missingProfiles)
        }

        // This check runs after the profile lookup. An empty result saves nothing and leaves the
        // conversation's restore status unchanged, but still counts as success.
        if (restoredMessages.isEmpty()) {
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("restore.$groupId: No msg found. ${conversation.type} skipped ")
            return true
        }

        // The restore status is set on the conversation object, so repo.save stores it together
        // with the messages.
        conversation.restore = if (messageResult.isRestoreComplete) RestoreStatus.RESTORED
                               else RestoreStatus.PARTIALLY_RESTORED
        repo.save(conversation, restoredMessages)
        if (VZMLogger.IS_INFO_ENABLED) VZMLogger.info("restore.$groupId: Restored (${restoredMessages.size}).")

        return true
    }

    private suspend fun restoreMessages(groupId: String, timestamp: Long?): Boolean {

        val conversation = repo.findByServerId(groupId)
        // The conversation must already be stored locally. If it is missing, !! throws, and
        // execute catches that as a failure.
        val isChannel = conversation?.type!!.isChannel()
        // timestamp may be null when the item carries no last message time. At most 25 messages
        // are requested per call.
        val messages = groupManager.getMessages(groupId, MAX_MESSAGE_SIZE_PER_REQUEST, timestamp,isChannel)

        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("restore.msg.$groupId: size = ${messages.messages.size},timeStamp = $timestamp")

        if (messages.messages.isNotEmpty()) {
            val subscribers = HashSet<String>()
            messages.messages.forEach {
                subscribers.add(it.sender)
                subscribers.addAll(it.recipients)
            }
            val missingProfileSubscriberIds = repo.findMissingSubscriberId(subscribers)
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("restore.msg.$groupId: ${missingProfileSubscriberIds.size} Missing profiles")
            if (missingProfileSubscriberIds.isNotEmpty()) {
                val missingProfiles = groupManager.getPublicProfiles(missingProfileSubscriberIds)
                repo.addOrUpdateProfile(missingProfiles)
            }

            repo.save(groupId, messages.messages)
            // An incomplete fetch leaves PARTIALLY_RESTORED, which tells a later run that more
            // messages remain.
            repo.updateRestoreStatus(groupId, if (messages.isRestoreComplete) RestoreStatus.RESTORED else RestoreStatus.PARTIALLY_RESTORED)
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("restore.msg.$groupId: Restored (${messages.messages.size}). ${messages.responseCount}")

        } else {
            // An empty page counts as fully restored.
            repo.updateRestoreStatus(groupId, RestoreStatus.RESTORED)
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("restore.msg.$groupId: No Msg found.Skipped ")
        }

        return true
    }

    override fun createTaskScope(): CoroutineScope {
        // A scope that stop cleared, or one that was cancelled, is replaced, so the task can run
        // again after stopping.
        if (restoreScope == null || restoreScope?.isActive == false) {
            restoreScope = CoroutineScope(Dispatchers.IO + name + handler)
        }
        return restoreScope!!
    }

    override suspend fun restore(ids: List<String>, restoreType: RestoreAction) {
        queue.enqueue(ids, restoreType)
    }

    override suspend fun stop(): Boolean {
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("restore.init.stop: stop() isActive=${restoreScope?.isActive}")
        // Cancels the task itself first and then its scope. Setting restoreScope to null makes the
        // next createTaskScope build a new one.
        super.cancel()
        restoreScope?.cancel()
        restoreScope = null
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("restore.init.stop: Cancelled. isCompleted=${restoreScope?.isActive}")
        return true
    }

    companion object {
        /**
         * markAsFailed compares against this, allowing retries up to a retryCount of 3.
         */
        const val MAX_RESTORE_RETRY_ATTEMPT = 3
        const val MAX_MESSAGE_SIZE_PER_REQUEST = 25L
    }
}
