/*
 * Draws a divider indented from the start by the screen side margin, for use inside an animated
 * visibility block.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.notificationsetting

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.theme.ralnorenDimension

/**
 * The AnimatedVisibilityScope receiver means this can only be invoked inside such a scope, such as
 * the content of AnimatedVisibility.
 */
internal val MessageOptionsDividerLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    BjnDivider(

      startIndent = ralnorenDimension.screenSideMargin
    )
}
