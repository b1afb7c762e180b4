/*
 * Shows the "messages" label in the metaData2 style, sized to its text, for use as content of an
 * animated visibility block. It runs in the same kind of scope as the divider lambda in this
 * package.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.notificationsetting

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.metaData2

internal val MessageOptionsLabelLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    BjnTextView(
      text = stringResource(R.string.messages_label),
      style = ralnorenTypography.metaData2,
      modifier = Modifier
        .wrapContentWidth()
        .wrapContentHeight()
        .padding(
          start = ralnorenDimension.screenSideMargin,
          top = ralnorenDimension.messageEducateInfoTopDimen,
          end = ralnorenDimension.screenSideMargin,
          bottom = ralnorenDimension.messageEducateInfoTopDimen
        )
    )
}
