/*
 * Chat list query state. It defaults to the ALL tab and a ChatFilter of type ALL with a null
 * second value. @Immutable lets Compose treat it as stable.
 */
package com.pelvatix.messaging.ui.model

import androidx.compose.runtime.Immutable
import com.pelvatix.messaging.core.common.ChatFilter
import com.pelvatix.messaging.core.common.ChatFilterType

@Immutable
data class ChatQueryParam(
    val activeTab: TabItem = TabItem.ALL,
    val chatFilter: ChatFilter = ChatFilter(ChatFilterType.ALL,null)
)
