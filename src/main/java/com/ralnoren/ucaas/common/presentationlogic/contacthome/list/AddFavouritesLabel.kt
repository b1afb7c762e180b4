/*
 * Wraps an uppercased "add favourites" string resource in a padded call-to-action label. Callers
 * inside a Row can emit it with AddFavouritesLabel().
 */
package com.ralnoren.ucaas.common.presentationlogic.contacthome.list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.ctaTextColor
import com.ralnoren.ucaas.common.theme.subtitle3

object AddFavouritesLabel {
    /**
     * The RowScope receiver makes this invocable only inside a Row's content lambda. The padding
     * applies on all sides.
     */
    @Composable
    operator fun RowScope.invoke() = BjnTextView(
        modifier = Modifier.padding(ralnorenDimension.noFavouriteContactAddedPadding),
        text = stringResource(id = R.string.add_favourites).uppercase(),
        style = ralnorenTypography.subtitle3,
        color = ralnorenColors.ctaTextColor
    )
}
