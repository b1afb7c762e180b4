/*
 * Draws the uppercase cancel label as row content. It is an extension on RowScope, so it can only
 * be called where a row receiver is in scope, such as a button's content slot.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.ctaTextColor
import java.util.Locale

/**
 * The label is uppercased with Locale.ROOT, so its casing does not change with the device locale.
 * It wraps its height and uses subtitle2 in the CTA text color.
 */
object CallForwardingCancelButtonLambda {
    // Content of the dialog's cancel TextButton
    @Composable
    operator fun RowScope.invoke() =
        BjnTextView(
            stringResource(R.string.cancel).uppercase(Locale.ROOT),
            Modifier.wrapContentHeight(),
            ralnorenTypography.subtitle2,
            color = ralnorenColors.ctaTextColor
        )
}
