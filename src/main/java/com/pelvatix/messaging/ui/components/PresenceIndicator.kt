/*
 * Draws a user avatar with a presence badge laid over its bottom-end corner. PresenceIndicator
 * puts the avatar in a Box, then asks getResDescriptionIndicator for a drawable id and content
 * description for the indicator type, and draws any nonzero id as an image of ovalSize. For Group,
 * the helper instead places a participant-count badge straight into the same BoxScope and returns
 * id 0, so no image follows. Unknown also yields 0 and shows nothing.
 */
package com.pelvatix.messaging.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp

import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.model.BatchIndicatorType
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

@Composable
fun PresenceIndicator(
    modifier: Modifier = Modifier,
    indicatorType: BatchIndicatorType,
    participantCount: Int = 0,
    ovalSize: Dp = VZMClassicTheme.dimens.presenceIndicatorLargeSize,
    avatar: @Composable () -> Unit
) {
    Box(
        modifier = modifier, contentAlignment = Alignment.BottomEnd
    ) {
        // The avatar is placed first so the badge, added later in the same Box, paints on top of
        // it.
        avatar()
        // A fresh Modifier is passed, so the caller's modifier shapes only the outer Box and never
        // reaches the group badge.
        val (res, desc) =  getResDescriptionIndicator(indicatorType, Modifier, participantCount)
        // Zero comes from Unknown and Group, which have no drawable to show here.
        if (res != 0) {
            Image(
                painterResource(res), desc, modifier = Modifier.size(ovalSize)
            )
        }
    }
}

@Composable
private fun BoxScope.getResDescriptionIndicator(
    type: BatchIndicatorType,
    modifier: Modifier,
    participantCount: Int
): Pair<Int, String> {
    val (res, desc) = when (type) {
        BatchIndicatorType.Online -> Pair(R.drawable.ic_indicator_active, stringResource(R.string.vzm_user_active_icon))
        BatchIndicatorType.Away -> Pair(R.drawable.ic_indicator_away, stringResource(R.string.vzm_user_away_icon))
        BatchIndicatorType.Dnd -> Pair(R.drawable.ic_indicator_dnd, stringResource(R.string.vzm_user_dnd_icon))
        BatchIndicatorType.Offline -> Pair(
            R.drawable.ic_indicator_offline,
            stringResource(R.string.vzm_user_offline_icon)
        )

        BatchIndicatorType.Delete -> Pair(
            R.drawable.ic_indicator_deleted,
            stringResource(R.string.vzm_user_deleted_icon)
        )

        BatchIndicatorType.Unknown -> Pair(0, "")
        // This call places the badge in the Box, which is why the helper is a BoxScope extension:
        // the badge needs align.
        BatchIndicatorType.Group -> {
            // The group badge is drawn here, so no indicator image is returned.
            GroupBatchIndicator(
                modifier,
                RoundedCornerShape(VZMClassicTheme.dimens.groupBatchIndicatorRoundedSize),
                participantCount
            )
            Pair(0, "")
        }
    }
    return Pair(res, desc)
}

/**
 * The top and end padding come before size and background, so they act as an outer margin and the
 * coloured area stays groupBatchIndicatorSize. Align CenterEnd overrides the outer Box's BottomEnd
 * for this badge only.
 */
@Composable
private fun BoxScope.GroupBatchIndicator(
    modifier: Modifier,
    shape: RoundedCornerShape,
    participantCount: Int,
) = Box(
    modifier = modifier
        .padding(
            top = VZMClassicTheme.dimens.groupBatchIndicatorTopPadding,
            end = VZMClassicTheme.dimens.groupBatchIndicatorEndPadding
        )
        .size(
            VZMClassicTheme.dimens.groupBatchIndicatorSize
        )
        .background(VZMClassicTheme.colors.participant_count_bg, shape)
        .border(VZMClassicTheme.dimens.groupBatchIndicatorBorderWidth, MaterialTheme.colors.onPrimary, shape)
        .padding(horizontal = VZMClassicTheme.dimens.groupBatchIndicatorHorizontalPadding)
        .align(Alignment.CenterEnd),
    contentAlignment = Alignment.Center
) {
    // With the default participantCount of 0 this shows "0". The inner horizontal padding keeps
    // the digits clear of the border.
    Text(
        participantCount.toString(),
        color = VZMClassicTheme.colors.participant_count_text_color,
        textAlign = TextAlign.Center,
        style = VZMCustomTypography.participantBadgeCount
    )
}
