/*
 * Shows a centred empty state for when no favourite contacts exist: an illustration, a title, a
 * hint line and an outlined button that calls the caller's onClick. It holds no state of its own.
 * Spacing, shape, border width, colours and text styles all come from the shared theme values.
 */
package com.ralnoren.ucaas.common.presentationlogic.contacthome.list

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.ctaTextColor
import com.ralnoren.ucaas.common.theme.subtitle3
import com.ralnoren.ucaas.common.theme.title2

@Composable
fun NoFavouriteContact(onClick: () -> Unit) {
    // fillMaxSize with centred arrangement and alignment places the stacked children in the middle
    // of the available space on both axes.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the image as decorative for accessibility, and
        // Color.Unspecified keeps the drawable's own colours instead of tinting it with the
        // current content colour.
        Icon(
            painter = painterResource(id = R.drawable.ic_no_fav_contacts),
            contentDescription = null,
            tint = Color.Unspecified
        )
        // The title and hint share one theme padding on all sides and differ only in text style.
        BjnTextView(
            stringResource(id = R.string.no_favourites_added),
            Modifier.padding(ralnorenDimension.noFavouriteContactAddedPadding),
            style = ralnorenTypography.title2
        )
        BjnTextView(
            stringResource(id = R.string.add_favourites_to_quickly_call_them),
            Modifier.padding(ralnorenDimension.noFavouriteContactAddedPadding),
            style = ralnorenTypography.subtitle3
        )
        // Padding here is vertical only, and the border and content colour both use ctaTextColor
        // so the outline matches the label, which is drawn by calling invoke() on
        // AddFavouritesLabel.
        OutlinedButton(
            onClick = { onClick() },
            Modifier.padding(vertical = ralnorenDimension.noFavouriteContactAddedPadding),
            shape = RoundedCornerShape(ralnorenDimension.roundedButtonPercentValue),
            border = BorderStroke(
                ralnorenDimension.noFavouriteButtonBorderStrokeWidth,
                ralnorenColors.ctaTextColor
            ),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = ralnorenColors.ctaTextColor)
        ) { with(AddFavouritesLabel) { invoke() } }
    }
}
