package com.pelvatix.messaging.sdk

import android.content.Context
import android.net.Uri
import com.pelvatix.messaging.common.Result
import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.sdk.api.SdkError
import com.pelvatix.messaging.sdk.api.SdkResult
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.api.search.RemoteChannelSearchResults
import com.pelvatix.messaging.sdk.repo.model.Chat

/**
 * Manage chat channel related
 */
interface ChannelManager {
    /**
     * Create channel
     * @param members  to add in the channel
     * @param channelName  name of the channel
     * @param isPrivate  creating private public channel
     * @param description description of channel
     * @param avatarUri channel avatar uri
     * @return chat item
     */
    suspend fun createChannel(
        members: List<Long>,
        channelName: String,
        isPrivate: Boolean,
        description: String? = null,
        avatarUri: Uri? = null
    ): Result<Chat, ChatError>

    /**
     * Update the channel settings
     * @param id channel id
     * @param conversationType  public / private
     * @param description  channel description
     * @param name  channel name
     */

    suspend fun updateChannelInfo(
        id: Long,
        name: String,
        description: String,
        conversationType: ConversationType
    ): Result<Chat, ChatError>


    /**
     * Update the channel
     * @param id channel id
     * @param name  channel name
     * @param description  channel description
     * @param file  channel avatar
     */
    suspend fun updateChannel(
        id: Long,
        name: String?,
        description: String?,
        file: Uri?,
        context: Context
    ): Result<Chat, ChatError>


    /**
     * Add participants to channel
     * @param id channel id
     * @param members  channel memebrs
     */

    suspend fun addParticipants(
        id: Long,
        members: List<IContact>
    ): Result<Chat, ChatError>

    /**
     * Leave channel
     * @param id channel id
     * */

    suspend fun leaveChannel(
        id: Long
    ): Result<Boolean, ChatError>

    /**
     * Archive channel
     * @param id channel id
     * */
    suspend fun archiveChannel(id: Long): Result<Chat, ChatError>

    /**
     * Delete channel
     * @param id channel id
     * */
    suspend fun deleteChannel(id: Long): Result<Chat, ChatError>

    /**
     * Search channel
     * @param term search term
     * @param limit search limit default is 20
     * @return [RemoteChannelSearchResults]
     * */
    suspend fun searchChannel(term: String, limit: Int = 20): SdkResult<RemoteChannelSearchResults, SdkError>

    /**
     * Join channel
     * @param groupId channel group id
     * @return chat id
     * */
    suspend fun join(groupId: String): SdkResult<Long, SdkError>

    /*Notification settings for channel(every new message, only me mentioned, mute )*/
    /**
     * Set notification setting for channel
     * @param id chat id
     * @param setting notification setting [ChannelNotificationSetting]
     * @return true for success
     * */
    suspend fun setNotification(id: Long, setting: ChannelNotificationSetting): Boolean
}
