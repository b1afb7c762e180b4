/*
 * Draws conversation avatars inside a presence indicator that receives an indicator type. A
 * one-to-one conversation wraps a single BaseAvatar. A group conversation instead places two
 * smaller avatars in opposite corners of a fixed-size box, taken from the first and last
 * participants.
 */
package com.pelvatix.messaging.ui.components.avatar

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.ui.components.PresenceIndicator
import com.pelvatix.messaging.ui.model.BatchIndicatorType
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

/**
 * The modifier goes to PresenceIndicator rather than to BaseAvatar, so it positions the whole
 * wrapper, while the avatar itself is sized only by the size parameter.
 */
@Composable
fun ConversationAvatar(
    modifier: Modifier = Modifier,
    url: String? = null,
    name: String? = null,
    description: String,
    indicatorType: BatchIndicatorType,
    defaultPlaceHolder: Painter? = null,
    size: Dp = VZMClassicTheme.dimens.avatarSizeLarge,
    ovalSize: Dp = VZMClassicTheme.dimens.presenceIndicatorLargeSize,
    style: TextStyle = VZMCustomTypography.avatarTitle,
    onClick: () -> Unit
) {
    PresenceIndicator(modifier, indicatorType, ovalSize = ovalSize) {
        BaseAvatar(
            name = name,
            url = url,
            contentDescription = description,
            defaultPlaceHolder = defaultPlaceHolder,
            size = size,
            style = style,
            onClick = onClick
        )
    }
}

/**
 * Here the modifier is applied to the inner Box, not to PresenceIndicator. The same onClick and
 * description are given to both avatars, so tapping either one triggers the same action.
 */
@Composable
fun GroupConversationAvatar(
    modifier: Modifier = Modifier,
    participants: List<IContact> = emptyList(),
    description: String,
    batchIndicatorType: BatchIndicatorType = BatchIndicatorType.Unknown,
    size: Dp = VZMClassicTheme.dimens.avatarSizeLarge,
    avatarSize: Dp = VZMClassicTheme.dimens.avatarSizeMedium,
    style: TextStyle = VZMCustomTypography.placeHolderTitleSmall,
    onClick: () -> Unit
) {
    // The participant count passed is one more than the list size: three participants pass 4, and
    // an empty list passes 1.
    PresenceIndicator(indicatorType = batchIndicatorType, participantCount = participants.size + 1) {
        // The two avatars sit in opposite corners of this box, so they overlap whenever avatarSize
        // is more than half of size.
        Box(modifier.size(size)) {
            // An empty list leaves both avatars without a name or url. With exactly one, both
            // avatars show the same contact.
            val firstEntry = participants.firstOrNull()
            val lastEntry = participants.lastOrNull()
            // This avatar is drawn first, so the bottom-start one is painted over it where they
            // overlap. The 2 dp white border, shaped like the avatar, keeps them visually
            // separate.
            BaseAvatar(modifier = Modifier
                .align(Alignment.TopEnd)
                .border(2.dp, Color.White, VZMClassicTheme.shapes.avatar),
                name = firstEntry?.name,
                url = firstEntry?.avatar?.toString(),
                contentDescription = description,
                size = avatarSize,
                style = style,
                onClick = onClick
            )
            BaseAvatar(modifier = Modifier
                .align(Alignment.BottomStart)
                .border(2.dp, Color.White,shape = VZMClassicTheme.shapes.avatar),
                name = lastEntry?.name,
                url = lastEntry?.avatar?.toString(),
                contentDescription = description,
                size = avatarSize,
                style = style,
                onClick = onClick
            )
        }
    }
}
