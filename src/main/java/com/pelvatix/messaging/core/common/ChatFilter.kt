/*
 * Pairs a main filter type, defaulting to ALL, with an optional sub-filter that defaults to null.
 */
package com.pelvatix.messaging.core.common

data class ChatFilter(
        val type: ChatFilterType = ChatFilterType.ALL,
        val subFilterType: ChatSubFilterType? = null
)
