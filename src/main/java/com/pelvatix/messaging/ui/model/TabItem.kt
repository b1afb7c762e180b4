/*
 * Defines the chat list tabs, each tying a title resource to the chat filter it applies;
 * hasUnreadMsg is mutable, so every reader of a constant sees the same value.
 */
package com.pelvatix.messaging.ui.model

import androidx.annotation.StringRes
import com.pelvatix.messaging.core.common.ChatFilterType
import com.pelvatix.messaging.sdk.ui.R

enum class TabItem(
    @StringRes val resourceId: Int,
    val chatFilterType: ChatFilterType,
    var hasUnreadMsg: Boolean = false
) {
    ALL(R.string.vzm_all, ChatFilterType.ALL),
    DIRECT(R.string.vzm_direct, ChatFilterType.DIRECT_MESSAGING),
    CHANNEL(R.string.vzm_channel, ChatFilterType.CHANNEL)
}
