/*
 * Renders a chat screen top bar. HostAppBar places the caller's title and actions in a centered
 * top app bar whose navigation slot holds a conversation avatar, and a preview shows it with an
 * empty title.
 */
package com.pelvatix.messaging.ui.messages.header

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.avatar.ConversationAvatar
import com.pelvatix.messaging.ui.model.BatchIndicatorType

/**
 * Only the title is required. The avatar's name, online indicator and sizes are fixed, so callers
 * set only the title, actions, modifier and tap callback.
 */
@Composable
fun HostAppBar(
    modifier: Modifier = Modifier,
    onNavIconPressed: () -> Unit = { },
    title: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit = {}
) {
    Box {
        // The caller's modifier goes to the bar, not the outer Box. Avatar taps reach
        // onNavIconPressed through its clickable modifier, not through its own onClick.
        CenterAlignedTopAppBar(
            title = title,
            modifier = modifier,
            navigationIcon = {
                ConversationAvatar(
                    description = stringResource(id = R.string.vzm_conversation_avatar),
                    name = "Jordan",
                    indicatorType = BatchIndicatorType.Online,
                    size = 36.dp,
                    ovalSize = 10.dp,
                    onClick = {},
                    modifier = Modifier
                        .clickable { onNavIconPressed.invoke() }
                        .padding(start = 16.dp)
                )
            },
            actions = actions
        )
    }

}


@Preview(showBackground = true)
@Composable
fun PreviewChatScreenAppBar() {

    // Relies on the defaults, so tapping the avatar does nothing and no actions appear.
    HostAppBar(
        modifier = Modifier,
        title = {}
    )

}
