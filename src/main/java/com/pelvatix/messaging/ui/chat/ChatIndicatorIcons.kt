/*
 * Draws a horizontal row of small chat status icons, packed from the start and centred vertically.
 * The caller's status slot comes first, then the SMS, lock and mute images in that fixed order,
 * each only when its flag is true, then the caller's trailing slot. Both slots default to empty
 * lambdas, so with all defaults the row has no children.
 */
package com.pelvatix.messaging.ui.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.ui.R

@Composable
fun ChatIndicatorIcons(
    modifier: Modifier = Modifier,
    isMute: Boolean = false,
    isSms: Boolean = false,
    isPrivate: Boolean = false,
    moreIcon: @Composable (() -> Unit) = {},
    statusIndicatorView: @Composable () -> Unit = {}
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Create the status icon
        statusIndicatorView()
        // The SMS image gets a 4dp start gap, while lock and mute get 2dp; every image sits 2dp
        // lower.
        if (isSms) {
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_sms),
                contentDescription = stringResource(R.string.vzm_sms_icon),
                modifier = Modifier.padding(
                    start = 4.dp,
                    top = 2.dp
                )
            )

        }
        if (isPrivate) {
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_lock),
                contentDescription = stringResource(R.string.vzm_lock_icon),
                modifier = Modifier.padding(
                    start = 2.dp,
                    top = 2.dp
                )
            )
        }

        if (isMute) {
            Image(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_mute),
                contentDescription = stringResource(R.string.vzm_mute_icon),
                modifier = Modifier.padding(
                    start = 2.dp,
                    top = 2.dp
                )
            )
        }
        // Whatever the caller passes here is drawn after all three flag icons.
        moreIcon()
    }
}

// Empty slot contents.
internal val ChatIndicatorExtraIcons: @Composable () -> Unit = { }
