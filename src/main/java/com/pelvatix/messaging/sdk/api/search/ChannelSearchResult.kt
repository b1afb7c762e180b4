/*
 * Pairs a matched conversation with an optional description that defaults to null.
 */
package com.pelvatix.messaging.sdk.api.search

data class ChannelSearchResult(
    val conversation: ConversationInfo,
    val description: String? = null
)
