/*
 * Wraps the group and channel REST calls (create, update, join, leave, search, direct chat,
 * message history, profile lookup and conversation restore) and turns their responses into domain
 * objects or ApiError results. Each public call goes to GroupApi or SyncApi, checks the HTTP
 * status and, on success, maps the body through CoreEntityMapper and DomainModelMapper. Most calls
 * turn a non-2xx status into ResultFailure with the response code. They turn an IOException into
 * error code 8500. getPublicProfiles and getCreatorProfile fill in a creator profile when a group
 * response lacks it. A null body or missing element is not checked; it throws from the `!!` and is
 * not caught.
 */
package com.pelvatix.messaging.core.ott.group

import com.pelvatix.messaging.common.ApiError
import com.pelvatix.messaging.common.Result
import com.pelvatix.messaging.common.ResultFailure
import com.pelvatix.messaging.common.ResultSuccess
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.AppManager
import com.pelvatix.messaging.core.api.models.CreateChannelRequest
import com.pelvatix.messaging.core.api.models.DeleteConvStatus
import com.pelvatix.messaging.core.api.models.GroupAndProfilesResponse
import com.pelvatix.messaging.core.api.models.GroupChatRequest
import com.pelvatix.messaging.core.api.models.GroupInfoResponse
import com.pelvatix.messaging.core.api.models.GroupItemRequest
import com.pelvatix.messaging.core.api.models.GroupResponse
import com.pelvatix.messaging.core.api.models.MessageResponse
import com.pelvatix.messaging.core.api.models.PayloadType
import com.pelvatix.messaging.core.api.models.ReadConversationStatus
import com.pelvatix.messaging.core.api.models.RestoreGroup
import com.pelvatix.messaging.core.api.models.UpdateChannelRequest
import com.pelvatix.messaging.core.gc.AddChannel
import com.pelvatix.messaging.core.gc.AddDirectConversation
import com.pelvatix.messaging.core.gc.RestoreConversation
import com.pelvatix.messaging.core.gc.RestoreMessage
import com.pelvatix.messaging.core.gc.UpdateChannel
import com.pelvatix.messaging.core.ott.sync.SyncApi
import com.pelvatix.messaging.core.repo.CoreEntityMapper
import com.pelvatix.messaging.core.repo.UserProfile
import com.pelvatix.messaging.core.restore.RestoreStatus
import com.pelvatix.messaging.core.sync.DomainModelMapper
import com.pelvatix.messaging.sdk.api.search.RemoteChannelSearchResult
import com.pelvatix.messaging.sdk.api.search.RemoteChannelSearchResults
import java.io.IOException
import java.util.ArrayList
import kotlin.coroutines.cancellation.CancellationException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * AppManager is used only to append the caller's own profile to a new direct conversation.
 */
class GroupApiManager(private val appManager: AppManager) : KoinComponent {

    /**
     * Koin resolves these dependencies lazily, on first use, not when the object is built.
     */
    private val groupApi: GroupApi by inject()
    private val syncApi: SyncApi by inject()
    private val mapper: CoreEntityMapper by inject()
    private val domainModelMapper: DomainModelMapper by inject()

    companion object {
        // HTTP-style and app-specific codes; 8500 marks an IOException, and 8404 marks a group
        // that restoreConversation treats as inactive or expired.
        const val CREATE_GROUP_RESPONSE_CODE_200 = 200
        const val ERROR_CODE_EXCEPTION = 8500
        const val ERROR_CODE_INACTIVE_GROUPS = 8404
        const val NETWORK_ERROR_MSG = "Network error, please try again later."
    }

    /**
     * Returns the group creator's profile, using the profiles already in the response when the
     * creator is still a member and otherwise fetching it. The `!!` throws if the creator is
     * listed in members but has no matching profile. An empty fetch result throws
     * IndexOutOfBoundsException. A failed fetch throws IOException.
     */
    private suspend fun getCreatorProfile(group: GroupResponse): UserProfile {
        val creatorId = group.creatorId
        if (group.members.contains(creatorId)) {
            return group.userProfiles.find { it.subscriberId == creatorId }!!
        }
        return getPublicProfiles(listOf(creatorId))[0]
    }

    /**
     * Maps one server message to zero or more RestoreMessage items, so callers can flatten the
     * results with addAll.
     */
    private suspend fun toRestoreMessage(
        data: MessageResponse,
        readStatus: List<ReadConversationStatus>,
        deleteStatus: List<DeleteConvStatus>
    ): List<RestoreMessage> {
        return try {
            // A group update event may yield several messages. A CreateGroupEvent with isChannel
            // null or false yields nothing. Every other message, including a CreateGroupEvent with
            // isChannel true, yields exactly one.
            when {
                data.type == PayloadType.GroupUpdateEvent -> domainModelMapper.getGroupUpdateEventMessage(
                    data
                )

                data.type == PayloadType.CreateGroupEvent && data.payload.group?.isChannel == null -> emptyList()
                data.type == PayloadType.CreateGroupEvent && data.payload.group?.isChannel == false -> emptyList()
                else -> listOf(domainModelMapper.getRestoreMessage(data, readStatus, deleteStatus))
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops; catching it below
            // would swallow the cancel.
            throw e
        } catch (e: Exception) {
            // Any other mapping failure drops just this message: it is logged and an empty list is
            // returned, so one bad message does not fail the whole page.
            if (VZMLogger.IS_ERROR_ENABLED)
                VZMLogger.error("api.restore error while restoring message, ${e.message}")
            emptyList()
        }
    }


    suspend fun createChannel(
        data: CreateChannelRequest
    ): Result<AddChannel, ApiError> {
        return try {
            if (VZMLogger.IS_INFO_ENABLED) VZMLogger.info("api.channel.create: ${data.members}")
            val response = groupApi.createChannel(data)
            if (response.isSuccessful) {
                // Only the first element of the response list is read; an empty list throws
                // IndexOutOfBoundsException, and a null body or null profiles throws
                // NullPointerException, neither caught here.
                val group = response.body()!![0].data.group
                val members = group.profiles!!.map {
                    mapper.toUserProfile(it.profile)
                }
                val channel = DomainModelMapper.getChannel(group, members)
                ResultSuccess(channel)
            } else {
                // The error text prefers the HTTP status message and falls back to a "message"
                // response header, then to an empty string. For example, a 409 with a blank status
                // message and header message "exists" gives ApiError(409, "exists").
                val message = if (response.message().isNullOrEmpty()) {
                    response.headers()["message"]
                } else {
                    response.message()
                }
                if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error("api.channel.create: error-> ${response.code()}: $message ")
                ResultFailure(ApiError(response.code(), message ?: ""))
            }
        } catch (e: IOException) {
            if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error("api.gc.create: error-> ${e.message} ", e)
            return ResultFailure(
                ApiError(
                    ERROR_CODE_EXCEPTION, NETWORK_ERROR_MSG
                )
            )
        }
    }

    suspend fun updateChannel(
        id: String,
        data: UpdateChannelRequest
    ): Result<UpdateChannel, ApiError> {
        return try {
            val response = groupApi.updateChannel(data)
            if (response.isSuccessful) {
                // This local shadows the outer Retrofit response and holds the first body element.
                val response = response.body()!![0]
                ResultSuccess(domainModelMapper.getChannelUpdate(response))
            } else {
                val message = if (response.message().isNullOrEmpty()) {
                    response.headers()["message"]
                } else {
                    response.message()
                }
                if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error("api.channel.up.$id: error-> ${response.code()}: $message ")
                return ResultFailure(ApiError(response.code(), message ?: ""))
            }
        } catch (e: IOException) {
            if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error("api.channel.up.$id: error-> ${e.message} ", e)
            return ResultFailure(
                ApiError(
                    ERROR_CODE_EXCEPTION, NETWORK_ERROR_MSG
                )
            )
        }
    }

    /**
     * Uses the same update endpoint as updateChannel but builds an AddChannel result and adds the
     * creator's profile. That profile may need a second network call.
     */
    suspend fun updatePublicChannel(
        id: String,
        data: UpdateChannelRequest
    ): Result<AddChannel, ApiError> {
        return try {
            val response = groupApi.updateChannel(data)
            if (response.isSuccessful) {
                val groupConversation = response.body()!![0]
                val group = groupConversation.data.group
                // getCreatorProfile may throw IOException from getPublicProfiles; the catch below
                // reports that as a network error (8500).
                val member = getCreatorProfile(group)
                val channelUpdate = groupConversation!!
                ResultSuccess(
                    domainModelMapper.getJoinChannelUpdate(channelUpdate, member)
                )
            } else {
                val message = if (response.message().isNullOrEmpty()) {
                    response.headers()["message"]
                } else {
                    response.message()
                }
                if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error("api.channel.up.$id: error-> ${response.code()}: $message ")
                return ResultFailure(ApiError(response.code(), message ?: ""))
            }
        } catch (e: IOException) {
            if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error("api.channel.up.$id: error-> ${e.message} ", e)
            return ResultFailure(
                ApiError(
                    ERROR_CODE_EXCEPTION, NETWORK_ERROR_MSG
                )
            )
        }
    }

    suspend fun leaveChannel(
        id: String
    ): Result<String, ApiError> {
        return try {
            val response = groupApi.leaveChannel(id)
            if (response.isSuccessful) {
                // On success the channel id passed in is echoed back; the response body is not
                // read.
                ResultSuccess(id)
            } else {
                val message = if (response.message().isNullOrEmpty()) {
                    response.headers()["message"]
                } else {
                    response.message()
                }
                if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error("api.channel.up.$id: error-> ${response.code()}: $message")
                return ResultFailure(ApiError(response.code(), message ?: ""))
            }
        } catch (e: IOException) {
            if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error("api.channel.up.$id: error-> ${e.message} ", e)
            return ResultFailure(
                ApiError(
                    ERROR_CODE_EXCEPTION, NETWORK_ERROR_MSG
                )
            )
        }
    }

    suspend fun searchChannel(
        term: String, limit: Int
    ): Result<RemoteChannelSearchResults, ApiError> {
        return try {
            val response = groupApi.searchChannel(term, limit)
            if (response.isSuccessful) {
                // A null body yields an empty result list rather than a failure.
                val channels = ArrayList<RemoteChannelSearchResult>()
                response.body()?.forEach { result ->
                    val r = RemoteChannelSearchResult(
                        result.id, result.name, false
                    )
                    // A result counts as joined when the server returns any members for it; every
                    // result starts as not joined.
                    if (result.members.isNotEmpty()) {
                        r.isJoined = true
                    }
                    channels.add(r)
                }
                ResultSuccess(RemoteChannelSearchResults(term, channels))
            } else {
                // Unlike the other calls, this failure path uses the status message directly, with
                // no header fallback.
                ResultFailure(
                    ApiError(
                        response.code(), response.message()
                    )
                )
            }
        } catch (e: IOException) {
            if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error("api.channel.search: error-> ${e.message} ", e)
            return ResultFailure(
                ApiError(
                    ERROR_CODE_EXCEPTION, NETWORK_ERROR_MSG
                )
            )
        }
    }

    suspend fun createDirectMessaging(
        address: List<Long>
    ): Result<AddDirectConversation, ApiError> {
        return try {
            if (VZMLogger.IS_INFO_ENABLED) VZMLogger.info("api.gc.create: $address")
            // The request carries only the participant ids given; the server's profiles come back
            // without the caller's own, which is appended below.
            val request = GroupChatRequest(address)
            val response = groupApi.createGroupChat(request)
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.error("api.gc.create: response-> ${response.code()}")
            if (response.isSuccessful) {
                val group = response.body()!![0].data.group
                val members = group.profiles!!.map {
                    mapper.toUserProfile(it.profile)
                }.toMutableList()
                members.add(appManager.getMyProfile())
                // An HTTP 200 marks the conversation PARTIALLY_RESTORED; any other 2xx, such as
                // 201, marks it RESTORED.
                val status =
                    if (response.code() == 200) RestoreStatus.PARTIALLY_RESTORED else RestoreStatus.RESTORED
                val directConversation =
                    DomainModelMapper.getDirectConversation(group, members, status)
                ResultSuccess(directConversation)
            } else {
                val message = if (response.message().isNullOrEmpty()) {
                    response.headers()["message"]
                } else {
                    response.message()
                }
                if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error("api.gc.create: error-> ${response.code()}: $message ")
                ResultFailure(ApiError(response.code(), message ?: ""))
            }
        } catch (e: IOException) {
            if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error("api.gc.create: error-> ${e.message} ", e)
            return ResultFailure(
                ApiError(
                    ERROR_CODE_EXCEPTION, NETWORK_ERROR_MSG
                )
            )
        }
    }

    /**
     * Older form of fetchMessages. It takes an isChannel flag, throws IOException on a non-2xx
     * status instead of returning ResultFailure, and the `!!` throws if the sync call returns
     * null.
     */
    @Deprecated("use fetchMessages")
    suspend fun getMessages(
        groupId: String, count: Long? = null, timestamp: Long? = null, isChannel: Boolean = false
    ): MessageByGroupResult {
        val response = syncApi.getMessageByGroup(
            GroupItemRequest(
                id = groupId, count = count, timestamp = timestamp, channel = isChannel
            )
        )!!
        if (response.isSuccessful.not()) {
            throw IOException("${response.code()}: ${response.message()}")
        }
        val result = response.body()!!
        val messages = result.messages
        val restoreMessages = mutableListOf<RestoreMessage>()
        // Deleted messages are skipped before mapping; a null message list yields an empty result.
        messages?.forEach { msg ->
            if (!msg.deleted) {
                restoreMessages.addAll(
                    toRestoreMessage(
                        msg, result.readConvStatus ?: emptyList(), result.deleteConvStatus ?: emptyList()
                    )
                )
            }
        }
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("restore.msg.$groupId: size $count,  ${restoreMessages.size}  $timestamp")
        // responseCount counts every message the server sent, including deleted ones and those
        // mapped to nothing, so it can exceed messages.size. For example, count 50 with 50
        // returned, 3 of them deleted, gives requestCount 50 and responseCount 50, with at most 47
        // messages. A null count reports requestCount 0.
        return MessageByGroupResult(
            requestCount = count ?: 0, responseCount = messages?.size ?: 0, messages = restoreMessages
        )
    }


    /**
     * Always asks for channel history (channel = true). An IOException from the sync call is not
     * caught here and reaches the caller.
     */
    suspend fun fetchMessages(
        groupId: String, count: Long? = null, timestamp: Long? = null
    ): Result<MessageByGroupResult, ApiError> {
        val response = syncApi.getMessageByGroup(
            GroupItemRequest(id = groupId, count = count, timestamp = timestamp, channel = true)
        )!!

        if (response.isSuccessful) {
            val result = response.body()!!
            val messages = result.messages
            val restoreMessages = mutableListOf<RestoreMessage>()
            messages?.forEach { msg ->
                if (!msg.deleted) {
                    restoreMessages.addAll(
                        toRestoreMessage(
                            msg,
                            result.readConvStatus ?: emptyList(),
                            result.deleteConvStatus ?: emptyList()
                        )
                    )
                }
            }
            val messageResult = MessageByGroupResult(
                requestCount = count ?: 0, responseCount = messages?.size ?: 0, messages = restoreMessages
            )

            return ResultSuccess(messageResult)
        }

        // A failed status becomes ApiError with the status message only, with no header fallback.
        return ResultFailure(ApiError(response.code(), response.message()))
    }

    /**
     * Throws IOException on a non-2xx status so callers inside try blocks report it as a network
     * failure. It returns one UserProfile per body item, in the server's order.
     */
    suspend fun getPublicProfiles(ids: List<String>): List<UserProfile> {
        val response = groupApi.getProfiles(ids)
        if (response.isSuccessful.not()) {
            throw IOException("${response.code()}: ${response.message()}")
        }
        return response.body()!!.map { mapper.toUserProfile(it) }
    }

    /**
     * Fetches a single group with its member profiles and builds a RestoreConversation. The
     * creator's profile is added by a separate lookup when the bundled profiles lack it.
     */
    suspend fun restoreConversation(id: String): Result<RestoreConversation, ApiError> {
        try {
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("api.restore.$id: Fetching group & profile")

            val response = groupApi.getGroupAndProfiles(listOf(id))

            if (!response.isSuccessful) {
                val message = if (response.message().isNullOrEmpty()) {
                    response.headers()["message"]
                } else {
                    response.message()
                }
                if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("api.restore.$id: Restore failed. ${response.code()}:$message")
                return ResultFailure(ApiError(response.code(), message ?: ""))
            }

            val body: GroupAndProfilesResponse = response.body()!!

            // Only the first group info entry is read, since a single id was requested; an empty
            // list throws IndexOutOfBoundsException, which is not caught.
            val groupInfo: GroupInfoResponse = body.groupInfo[0]
            val group: RestoreGroup? = groupInfo.group
            val subscribers = body.memberInfo

            // An empty (non-null) member list or a missing group is reported as 8404. A null
            // member list passes this check.
            if (subscribers?.isEmpty() == true || group == null) {
                // Inactive/Expired groups
                if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("api.restore.$id: Empty subscribers ids")
                return ResultFailure(ApiError(ERROR_CODE_INACTIVE_GROUPS, "Inactive/Expired group ids"))
            }

            val profiles: MutableList<UserProfile> = body.userProfiles.toMutableList()

            // The `!!` throws NullPointerException when the restored group has no creator id.
            val creatorId = group.creatorId!!
            val creator = profiles.find { it.subscriberId == creatorId }
            // A creator who is no longer among the returned profiles is fetched separately, so the
            // conversation always has the creator's profile. A failed fetch throws IOException,
            // handled by the catch below.
            if (creator == null) {
                profiles.addAll(
                    getPublicProfiles(listOf(creatorId))
                )
            }

            val conversation = DomainModelMapper.getCreateRestoreGroupConversation(
                group, profiles
            )
            return ResultSuccess(conversation)
        } catch (e: IOException) {
            // This path logs only when debug is enabled. Unlike the other calls, it returns the
            // exception's own message with code 8500 instead of the generic network text.
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.error(
                "api.restore.$id: Restore failed. ${e.message}", e
            )
            return ResultFailure(
                ApiError(
                    ERROR_CODE_EXCEPTION, e.message ?: ""
                )
            )
        }
    }
}
