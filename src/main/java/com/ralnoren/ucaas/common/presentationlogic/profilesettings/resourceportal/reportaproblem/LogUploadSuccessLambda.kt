/*
 * Draws the finished state of a log upload: a check image, a heading in the theme's h3 style and a
 * subtitle, stacked top to bottom and each centred horizontally. Like the progress view, it is a
 * parameterless composable lambda, so it renders the same content on every call and reads only
 * theme values and string resources.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal.reportaproblem

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography

/**
 * Log upload success composable lambda
 */
internal val LogUploadSuccessLambda = @Composable  {
    // Every row uses the same full-width Box with centred content, so a new row should copy that
    // pattern to stay aligned with the others.
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painterResource(R.drawable.large_blue_checkicon),
                contentDescription = "",
                modifier = Modifier.wrapContentSize()
            )
        }
        // Each gap uses its own theme dimension, so the space above the heading and the space
        // above the subtitle can be tuned separately.
        Spacer(modifier = Modifier.height(ralnorenDimension.logsUploadedTitleMargin))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            // Only the heading sets a style here; the subtitle below passes no style argument.
            BjnTextView(
                modifier = Modifier.wrapContentSize(),
                text = stringResource(R.string.report_sent_successfully),
                style = ralnorenTypography.h3
            )
        }
        Spacer(modifier = Modifier.height(ralnorenDimension.logsUploadedSubTitleTopMargin))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            BjnTextView(
                modifier = Modifier.wrapContentSize(),
                text = stringResource(R.string.report_log_successful_dialog_subtitle)
            )
        }
    }
}
