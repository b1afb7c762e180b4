/*
 * Renders the version label as one line of themed text, sized to its content and inset from the
 * start edge by the screen side margin.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal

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

@Composable
fun AboutScreenVersionLabel() {
    // The text is the app_version string resource, not a value passed in or read from the package
    // manager.
    BjnTextView(
        text = stringResource(id = R.string.app_version),
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight()
            .padding(start = ralnorenDimension.screenSideMargin),
        style = ralnorenTypography.body1
    )
}
