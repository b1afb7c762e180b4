/*
 * Draws the navigation drawable at its own size, inset from the end edge by the screen side
 * margin, with no parameters or state.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.theme.ralnorenDimension

@Composable
fun AboutScreenNavigationIcon() {
    // The empty content description gives accessibility services no label to read, and Crop keeps
    // the aspect ratio while trimming whatever overflows the bounds.
    Image(
        painter = painterResource(id = R.drawable.navigation_icon),
        contentDescription = "",
        modifier = Modifier
            .wrapContentSize()
            .padding(end = ralnorenDimension.screenSideMargin),
        contentScale = ContentScale.Crop
    )
}
