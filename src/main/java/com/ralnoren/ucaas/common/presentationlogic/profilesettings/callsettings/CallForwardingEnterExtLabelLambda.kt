/*
 * Shows the enter-extension prompt as read-only body1 text, with no inputs or state.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.readOnlyTextColor

/**
 * Only the text, style and color are set, so every other BjnTextView parameter keeps its default.
 */
object CallForwardingEnterExtLabelLambda {
    @Composable
    operator fun invoke() =
        BjnTextView(
            stringResource(id = R.string.enter_ext),
            style = ralnorenTypography.body1,
            color = ralnorenColors.readOnlyTextColor
        )
}
