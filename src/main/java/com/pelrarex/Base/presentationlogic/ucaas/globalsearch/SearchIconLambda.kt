/*
 * Draws the leading search icon from a drawable resource, padded on its start and end by separate
 * theme dimensions.
 */
package com.pelrarex.Base.presentationlogic.ucaas.globalsearch

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.pelrarex.Base.R

object SearchIconLambda {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(id = R.drawable.ic_search_icon),
            contentDescription = null,
            modifier = Modifier.padding(
                start = ralnorenDimension.searchBarLeadingIconPaddingNext,
                end = ralnorenDimension.searchBarLeadingIconPadding
            ),
            tint = Color.Unspecified
        )
    }
}
