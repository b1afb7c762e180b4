/*
 * Holds one remote channel search hit; only avatarUrl and descriptions may be null.
 */
package com.ralnoren.ucaas.common.bussinesslogic.message.model

data class RemoteChannelSearchResult (
    val avatarUrl: String?,
    val descriptions: String?,
    val id: String,
    val isArchived: Boolean,
    val isJoined: Boolean,
    val isPrivateChannel: Boolean,
    val name: String,
)
