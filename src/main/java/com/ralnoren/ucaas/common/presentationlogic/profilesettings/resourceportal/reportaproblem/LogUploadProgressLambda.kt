/*
 * Draws the in-progress state of a log upload as two horizontally centred rows stacked top to
 * bottom: a spinner sized from the theme, then a label read from string resources. It is held in a
 * parameterless composable lambda value rather than a function, so it can be passed wherever a
 * `@Composable () -> Unit` slot is expected.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal.reportaproblem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnCircularProgressIndicator
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.ralnorenDimension

/**
 * Log upload progress composable lambda
 */
internal val LogUploadProgressLambda = @Composable {
    // Arrangement.Top keeps the rows packed from the top if the parent gives the column more
    // height than it needs.
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            // The spinner's size comes from a single theme dimension, so its width and height
            // always stay equal.
            BjnCircularProgressIndicator(
                true,
                modifier = Modifier
                    .size(ralnorenDimension.uploadingDialogProgressIconWidth)
            )
        }
        // The gap between spinner and label comes from the theme, so spacing changes belong in
        // ralnorenDimension.
        Spacer(modifier = Modifier.height(ralnorenDimension.upLoadingLogsTopMargin))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            // The label only wraps its own text; the centring comes from the surrounding
            // full-width Box, not from the text itself.
            BjnTextView(
                modifier = Modifier.wrapContentSize(),
                text = stringResource(id = R.string.uploading_logs)
            )
        }
    }
}
