/*
 * Shows two labeled switch rows for messaging settings, stacked from the top on the profile
 * background with a fixed spacer between them. The composable holds no state: each row shows the
 * boolean it is given, and both a switch change and a row tap call that row's toggle callback. The
 * caller must flip the stored value and pass it back in for the switch to move.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.messagesettngs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil.SwitchOptionItem
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.profileBackgroundColor

@Composable
fun MessagingToggleOptions(
    showMessagingLinkInPreview: Boolean,
    sendReadReceipts: Boolean,
    toggleLinkPreview: () -> Unit,
    toggleReadReceipts: () -> Unit,
) {
    Column(
        modifier =
        Modifier
            .wrapContentHeight()
            .background(ralnorenColors.profileBackgroundColor),
        verticalArrangement = Arrangement.Top,
    ) {
        // The lambdas pass nothing to the toggle callback. The callee therefore flips its own
        // current value rather than applying a value reported by the switch. A tap on the row and
        // a tap on the switch have the same effect.
        SwitchOptionItem(
            itemLabel = stringResource(R.string.show_preview_link),
            showDivider = false,
            checked = showMessagingLinkInPreview,
            onSwitchStateChanged = { toggleLinkPreview() },
            onRowClick = { toggleLinkPreview() },)
        // The gap between the two rows comes from the theme dimension, so changing that dimension
        // changes this layout.
        Spacer(
            modifier = Modifier.height(ralnorenDimension.sharePreviewLinkSpacer),
        )
        // This row is wired the same way as the link preview row, using the read receipts value
        // and its toggle.
        SwitchOptionItem(
            itemLabel = stringResource(R.string.send_read_receipts),
            showDivider = false,
            checked = sendReadReceipts,
            onSwitchStateChanged = { toggleReadReceipts() },
            onRowClick = { toggleReadReceipts() },)
    }
}
