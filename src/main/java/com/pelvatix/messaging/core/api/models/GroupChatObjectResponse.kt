/*
 * Immutable holder for a group chat object: its sender, recipients, creation time and owning
 * group.
 */
package com.pelvatix.messaging.core.api.models

data class GroupChatObjectResponse
constructor(val id: String, val senderId: String, val recipients: List<String>, val createdTime: Long, val groupId: String, val group: GroupResponse)
