package com.pelvatix.messaging.sdk.api.search

/**
 * It specifies the data structure to represent public channel search result item .
 */
data class RemoteChannelSearchResult(
    /** It represents the channelId */
    val id: String,
    /** It represents the channel name */
    val name: String,
    /** It represents whether this channel is private or not */
    val isPrivateChannel: Boolean,
    /** It represents if this channel is joined by the current user */
    var isJoined: Boolean = false,
    /** It represents whether this channel is archived or not  */
    val isArchived: Boolean = false,
    /** It represents channel description/members count etc */
    val descriptions: String? = null,
    /** It represents the channel avatarUrl */
    val avatarUrl: String? = null
)
