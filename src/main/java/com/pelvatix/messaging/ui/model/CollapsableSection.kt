/*
 * Pairs a section title with the list of chats under it.
 */
package com.pelvatix.messaging.ui.model

import com.pelvatix.messaging.sdk.repo.model.Chat

data class CollapsableSection(
    val title: String,
    val chats: List<Chat>
)
