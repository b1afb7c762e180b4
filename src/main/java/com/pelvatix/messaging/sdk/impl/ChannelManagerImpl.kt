/*
 * Implements channel operations on top of a group API, a local conversation store and an avatar
 * upload service. Most changes look up the conversation by local id, send an UpdateChannelRequest
 * keyed by its serverId through the private updateChannel helper, then save the server's returned
 * channel locally and map it to a Chat. Server errors become ChatError or SdkError with the API
 * status code and message. Local failures use fixed codes: 1500 when an avatar upload yields no
 * URL, and 1404 when a local save or delete does not succeed. Joining a public channel also
 * fetches messages and missing profiles, and queues a full restore when fetching messages fails.
 */
package com.pelvatix.messaging.sdk.impl

import android.content.Context
import android.net.Uri
import com.pelvatix.messaging.common.Result
import com.pelvatix.messaging.common.ResultFailure
import com.pelvatix.messaging.common.ResultSuccess
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.media.ContentType
import com.pelvatix.messaging.common.media.FileManager
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.common.model.FileType
import com.pelvatix.messaging.common.util.StorageWrapper
import com.pelvatix.messaging.core.AppManager
import com.pelvatix.messaging.core.api.models.CreateChannelRequest
import com.pelvatix.messaging.core.api.models.UpdateChannelRequest
import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.core.dao.ConversationDao
import com.pelvatix.messaging.core.dao.DeleteStatus
import com.pelvatix.messaging.core.gc.RestoreConversation
import com.pelvatix.messaging.core.ott.group.GroupApiManager
import com.pelvatix.messaging.core.repo.ConversationManager
import com.pelvatix.messaging.core.restore.RestoreAction
import com.pelvatix.messaging.core.restore.RestoreQueue
import com.pelvatix.messaging.core.restore.RestoreStatus
import com.pelvatix.messaging.core.sync.MuteManager
import com.pelvatix.messaging.core.upload.S3StorageManager
import com.pelvatix.messaging.sdk.ChannelManager
import com.pelvatix.messaging.sdk.ChannelNotificationSetting
import com.pelvatix.messaging.sdk.ChatError
import com.pelvatix.messaging.sdk.api.SdkError
import com.pelvatix.messaging.sdk.api.SdkFailure
import com.pelvatix.messaging.sdk.api.SdkResult
import com.pelvatix.messaging.sdk.api.SdkSuccess
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.api.search.RemoteChannelSearchResults
import com.pelvatix.messaging.sdk.repo.ChatRepository
import com.pelvatix.messaging.sdk.repo.ContactRepository
import com.pelvatix.messaging.sdk.repo.SdkEntityMapper
import com.pelvatix.messaging.sdk.repo.model.Chat
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.HashSet

class ChannelManagerImpl : KoinComponent, ChannelManager {
    /**
     * Collaborators are resolved lazily from Koin through inject(), so each one is looked up on
     * first access rather than when the object is built.
     */
    private val dao: ConversationDao by inject()
    private val manager: ConversationManager by inject()
    private val mapper: SdkEntityMapper by inject()
    private val groupApi: GroupApiManager by inject()
    private val contactRepository: ContactRepository by inject()
    private val chatRepository: ChatRepository by inject()
    private val s3: S3StorageManager by inject()
    private val appManager: AppManager by inject()
    private val muteManager: MuteManager by inject()
    private val restoreQueue: RestoreQueue by inject()
    private val fileMgr: FileManager by inject()

    companion object {
        // Number of messages that join asks fetchMessages for right after joining a public
        // channel.
        const val DEFAULT_MESSAGE_FETCH_SIZE = 25L
    }

    /**
     * When file is given, uploads it as the new avatar and keeps a local copy before sending the
     * name and description changes. A null name or description is placed in the request as null.
     */
    override suspend fun updateChannel(
        id: Long,
        name: String?,
        description: String?,
        file: Uri?,
        context: Context
    ): Result<Chat, ChatError> {
        var newAvatarUri = file
        // The conversation must exist locally. A missing id throws NullPointerException here,
        // before any network call.
        val conversation = dao.findById(id)!!
        val update = UpdateChannelRequest(conversation.serverId).apply {
            this.name = name
            this.description = description
        }
        if (file != null) {
            // getOrNull turns a failed upload into null, which ends the call with error 1500
            // below. Nothing is sent to the server when the avatar cannot be uploaded.
            var newAvatarUrl = s3.getS3Url(file).getOrNull()
            if (newAvatarUrl != null) {
                update.avatarUrl = newAvatarUrl
                // Keep a local copy of the uploaded avatar
                val fileInfo = FileInfo(
                    file,
                    "${conversation.name}_${conversation.serverId}.jpg",
                    ContentType.getExtension("image/jpeg")!!,
                    0,
                    mimeType = "image/jpeg",
                    fileType = FileType.Image
                )
                // The copy is named from the conversation name and serverId and is always treated
                // as JPEG. For example, name "news" and serverId "g42" give news_g42.jpg.
                val filePath = fileMgr.copyFileToLocalDirectory(fileInfo)
                // The URI of this local copy, not the picked file's URI, is what the helper stores
                // as localAvatarUri.
                newAvatarUri = StorageWrapper.getFileUriFromFilePath(filePath.toString(), context)
            } else {
                return ResultFailure(
                    ChatError(
                        1500,
                        "Failed to upload the avatar"
                    )
                )
            }
        }
        // When file is null, newAvatarUri stays null and no local avatar is passed on.
        return updateChannel(update, newAvatarUri)
    }

    /**
     * Shared by updateChannel, addParticipants and updateChannelInfo. It sends the request for
     * data.id, then saves the server's channel locally with the given avatar URI.
     */
    private suspend fun updateChannel(
        data: UpdateChannelRequest,
        avatarUri: Uri? = null
    ): Result<Chat, ChatError> {
        val update = groupApi.updateChannel(data.id, data)
        when (update) {
            is ResultFailure -> {
                val apiError = update.reason
                // Server failures pass through with their status code and message, and nothing is
                // saved locally.
                return ResultFailure(ChatError(apiError.statusCode, apiError.statusMessage))
            }
            is ResultSuccess -> {
                // The URI is stored in its string form. With no avatarUri, this field on the
                // returned entity is set to null before saving.
                update.value.localAvatarUri = avatarUri?.let { "${avatarUri}" }
                val persisted = manager.update(update.value)
                // A null result from manager.update is reported as 1404, even though the server
                // change has already been applied.
                persisted?.let {
                    return ResultSuccess(mapper.toChat(persisted, contactRepository, chatRepository))
                }
                return ResultFailure(
                    ChatError(
                        1404,
                        "Failed to persist"
                    )
                )
            }
        }
    }

    override suspend fun addParticipants(
        id: Long,
        members: List<IContact>
    ): Result<Chat, ChatError> {
        val conversation = dao.findById(id)!!
        // Only contacts whose id matches no existing member's bjUserId are sent, converted to
        // strings. For example, members A and B with requested contacts B and C yield ["C"].
        val addMembers = members.filter { contact ->
            conversation.members.all { it.bjUserId != contact.id }
        }.map { "${it.id}" }
        val currentMembers = conversation.members.map { it.bjUserId }
        val update = UpdateChannelRequest(conversation.serverId).apply {
            this.membersAdded = addMembers
        }
        return updateChannel(update)
    }

    override suspend fun archiveChannel(id: Long): Result<Chat, ChatError> {
        TODO("Not yet implemented")
    }

    override suspend fun createChannel(
        members: List<Long>,
        channelName: String,
        isPrivate: Boolean,
        description: String?,
        avatarUri: Uri?
    ): Result<Chat, ChatError> {
        // With no avatar, iconUrl is an empty string and creation goes ahead. A failed upload
        // gives null, which skips creation and returns 1500.
        val iconUrl = if (avatarUri != null) s3.getS3Url(avatarUri).getOrNull() else ""
        if (iconUrl != null) {
            val create = CreateChannelRequest(isPrivate, channelName, members, description, iconUrl)
            return when (val result = groupApi.createChannel(create)) {
                is ResultFailure -> {
                    ResultFailure(ChatError(result.reason.statusCode, result.reason.statusMessage))
                }
                is ResultSuccess -> {
                    // The caller's description is set on the returned channel before saving, so
                    // the stored record carries the value that was passed in.
                    result.value.description = description
                    // Whatever manager.save returns is what toChat maps into the result.
                    val id = manager.save(result.value)
                    ResultSuccess(mapper.toChat(id, contactRepository, chatRepository))
                }
            }
        }
        return ResultFailure(
            ChatError(
                1500,
                "Failed to upload the avatar"
            )
        )
    }

    override suspend fun deleteChannel(id: Long): Result<Chat, ChatError> {
        TODO("Not yet implemented")
    }

    /**
     * Adds the current subscriber to the public channel whose server id is groupId, then fetches
     * up to DEFAULT_MESSAGE_FETCH_SIZE messages. In both outcomes of the fetch, the channel is
     * saved locally and the value returned by manager.save is returned.
     */
    override suspend fun join(groupId: String): SdkResult<Long, SdkError> {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("channel.join.$groupId: Join channels")
        }
        val update = UpdateChannelRequest(groupId).apply {
            membersAdded = listOf(appManager.getMySubscriberId())
        }
        // Joining goes through updatePublicChannel. If that fails, no local state is written and
        // no messages are fetched.
        when (val channelResult = groupApi.updatePublicChannel(id = update.id, data = update)) {
            is ResultFailure -> {
                val apiError = channelResult.reason
                return SdkFailure(SdkError(apiError.statusCode, apiError.statusMessage))
            }
            is ResultSuccess -> {
                when (val messageResult =
                    groupApi.fetchMessages(groupId, DEFAULT_MESSAGE_FETCH_SIZE)) {
                    is ResultFailure -> {
                        if (VZMLogger.IS_DEBUG_ENABLED) {
                            VZMLogger.debug("channel.join.$groupId: channel message fetching failed", messageResult)
                        }
                        // When the fetch fails, the channel is saved with UNKNOWN restore status
                        // and no messages, and the whole conversation is queued for a later
                        // restore.
                        channelResult.value.restore = RestoreStatus.UNKNOWN

                        val conversation = RestoreConversation(
                            id = groupId,
                            channel = channelResult.value,
                            type = ConversationType.PUBLIC_CHANNEL
                        )
                        val persisted = manager.save(conversation, emptyList())
                        // Add to restore queue
                        restoreQueue.enqueue(
                            listOf(groupId),
                            RestoreAction.FULL_CONVERSATION
                        )
                        return SdkSuccess(persisted)
                    }
                    is ResultSuccess -> {
                        val messages = messageResult.value
                        // An empty page, or a page flagged isRestoreComplete, means RESTORED.
                        // Otherwise, for example 25 messages with isRestoreComplete false, the
                        // status is PARTIALLY_RESTORED.
                        channelResult.value.restore = if (messages.messages.isEmpty()) {
                            RestoreStatus.RESTORED
                        } else {
                            if (messages.isRestoreComplete) {
                                RestoreStatus.RESTORED
                            } else {
                                RestoreStatus.PARTIALLY_RESTORED
                            }
                        }
                        // The set removes duplicates, so a sender that appears in many messages is
                        // looked up only once.
                        val participants = HashSet<String>()
                        messages.messages.forEach {
                            participants.add(it.sender)
                            participants.addAll(it.recipients)
                        }

                        // Fetch public profile of not existing senders
                        var missingMembers = manager.findMissingSubscriberId(participants)
                        if (VZMLogger.IS_DEBUG_ENABLED) {
                            VZMLogger.debug("channel.join.$groupId: ${missingMembers.size} Missing profiles")
                        }
                        // Profiles for participants not found locally are fetched and stored
                        // before the messages are saved.
                        if (missingMembers.isNotEmpty()) {
                            val profiles = groupApi.getPublicProfiles(missingMembers)
                            manager.addOrUpdateProfile(profiles)
                        }

                        val conversation = RestoreConversation(
                            id = groupId,
                            channel = channelResult.value,
                            type = ConversationType.PUBLIC_CHANNEL
                        )
                        // Unlike the failure branch, the fetched messages are saved with the
                        // conversation and nothing is queued for restore.
                        val persisted = manager.save(conversation, messages.messages)
                        if (VZMLogger.IS_DEBUG_ENABLED) {
                            VZMLogger.debug("channel.join.$groupId: joined and message added. ")
                        }
                        return SdkSuccess(persisted)
                    }
                }
            }
        }
    }

    /**
     * Leaves on the server first, then deletes the local conversation. If the local delete does
     * not report SUCCESS, the result is 1404 even though the server leave has already happened.
     */
    override suspend fun leaveChannel(id: Long): Result<Boolean, ChatError> {
        val conversation = dao.findById(id)!!
        when (val response = groupApi.leaveChannel(conversation.serverId)) {
            is ResultFailure -> return ResultFailure(
                ChatError(
                    response.reason.statusCode,
                    response.reason.statusMessage
                )
            )
            is ResultSuccess -> {
                val persisted = manager.deleteConversation(conversation.id)
                return if (persisted.status == DeleteStatus.SUCCESS) ResultSuccess(true)
                else ResultFailure(ChatError(1404, "Failed to persist"))
            }
        }
    }

    override suspend fun searchChannel(
        term: String,
        limit: Int
    ): SdkResult<RemoteChannelSearchResults, SdkError> {

        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("channel.search.api: term=$term")
        }

        val searchResult = groupApi.searchChannel(term, limit)
        if (searchResult is ResultSuccess) {
            val searchResultData = searchResult.value
            return SdkSuccess(searchResultData)
        }

        // Any result that is not ResultSuccess is treated as ResultFailure, and the cast would
        // throw for any other subtype.
        with(searchResult as ResultFailure) {
            val apiError = searchResult.reason
            return SdkFailure(SdkError(apiError.statusCode, apiError.statusMessage))
        }
    }

    override suspend fun setNotification(
        id: Long,
        setting: ChannelNotificationSetting
    ): Boolean {
        // An unknown id changes nothing, and true is returned whether or not a conversation was
        // found. notificationType holds the enum ordinal, so reordering the
        // ChannelNotificationSetting constants changes the meaning of stored values.
        dao.findById(id)?.let { conversation ->
            conversation.notificationType = setting.ordinal
            dao.updateConversation(conversation)
            // Only MUTE mutes the conversation; every other setting unmutes it.
            val isMute = setting == ChannelNotificationSetting.MUTE
            muteManager.muteOrUnMute(conversation.id, isMute)
        }
        return true
    }

    override suspend fun updateChannelInfo(
        id: Long,
        name: String,
        description: String,
        conversationType: ConversationType
    ): Result<Chat, ChatError> {

        // As in the other update paths, a missing local id throws NullPointerException.
        val cursor = dao.findById(id)!!

        val change = UpdateChannelRequest(cursor.serverId).apply {
            this.name = name
            this.description = description
        }

        // Sent without an avatar URI, so the helper sets localAvatarUri to null on the entity it
        // saves.
        return updateChannel(change)
    }
}
