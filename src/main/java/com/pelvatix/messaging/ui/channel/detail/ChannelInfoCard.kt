/*
 * Renders one tappable row that sums up a chat channel: its avatar, then its name and optional
 * description, then a trailing arrow icon. Every child reads from the same nullable Chat, and null
 * fields become empty text. Tapping the row hands that Chat back to the caller through onClick.
 * Spacing comes from the shared theme dimensions, so changing them moves every padding here.
 */
package com.pelvatix.messaging.ui.channel.detail

import android.text.TextUtils
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.avatar.ConversationAvatar
import com.pelvatix.messaging.ui.model.BatchIndicatorType
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

/**
 * channelData may be null: the row still draws and stays clickable, but shows empty text and never
 * calls onClick.
 */
@Composable
fun ChannelInfoCard(
    modifier: Modifier = Modifier,
    channelData: Chat?,
    onClick: (Chat) -> Unit,
) {

    // One string resource serves as both the click label and the row's content description, so
    // screen readers hear the same text for both.
    val contentDesc = stringResource(id = R.string.vzm_desc_channel_info_card)

    Row(
        modifier = modifier
            .clickable(
                onClickLabel = contentDesc,
                onClick = {
                    channelData?.let { onClick.invoke(channelData) }
                }
            ).semantics(mergeDescendants = false){
              // With mergeDescendants false, the row gets this description while the avatar and
              // arrow keep their own descriptions.
              contentDescription = contentDesc
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // End padding is zero because the text column's start padding already supplies the gap;
        // the empty trailing lambda passes no extra content.
        ConversationAvatar(
            modifier = Modifier
                .padding(
                    start = VZMClassicTheme.dimens.common_padding,
                    top = VZMClassicTheme.dimens.common_padding_2,
                    bottom = VZMClassicTheme.dimens.common_padding_2,
                    end = 0.dp
                ),
            url = channelData?.avatar,
            description = stringResource(id = R.string.vzm_conversation_avatar),
            indicatorType = BatchIndicatorType.Unknown,
            defaultPlaceHolder = painterResource(id = R.drawable.ic_group_avatar_channel)
        ) {

        }

        // weight(1f) measures this column after the avatar, arrow and spacer, so long text
        // ellipsizes instead of pushing the arrow off screen.
        Column(
            modifier = Modifier.weight(1f)
                .fillMaxWidth()
                .padding(
                    top = VZMClassicTheme.dimens.common_padding,
                    bottom = VZMClassicTheme.dimens.common_padding,
                    start = VZMClassicTheme.dimens.common_padding,
                    end = 0.dp
                ),
            verticalArrangement = Arrangement.Top,
        ) {
            // A null name shows as an empty single line, so the row height does not collapse.
            Text(
                text = channelData?.name ?: "",
                color = MaterialTheme.colors.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = VZMCustomTypography.placeHolderTitle
            )

            // isEmpty is true for null and for "", so the second line is skipped in both cases; a
            // description of " " still renders.
            if (!TextUtils.isEmpty(channelData?.description)) {
                Text(
                    text = channelData?.description ?: "",
                    color = MaterialTheme.colors.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = VZMCustomTypography.placeHolderSubTitle
                )
            }
        }

        val rightArrowContent = stringResource(R.string.vzm_right_arrow)
        val tintColor = MaterialTheme.colors.onSurface


        Icon(
            Icons.Default.KeyboardArrowRight, contentDescription = rightArrowContent,
            modifier = Modifier.size(VZMClassicTheme.dimens.medium_padding),
            tint = tintColor
        )

        // Neither the column nor the arrow pads its end, so this spacer keeps the arrow off the
        // row's edge.
        Spacer(modifier = Modifier.width(VZMClassicTheme.dimens.normal_padding))
    }
}
