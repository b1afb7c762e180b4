/*
 * Supplies a reusable composable lambda that draws the reorder drawable. The image is sized to its
 * own content and padded on its end side by the theme's screen side margin.
 */
package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.moreoptions

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.pelrarex.Base.R

internal object ReorderMoreOptionsIconLambda {

    /**
     * End padding follows layout direction, so the screen side margin sits after the icon in
     * left-to-right layouts and before it in right-to-left ones.
     */
    val `instance`: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.reorder_icon),
            contentDescription = "",
            modifier = Modifier
                .wrapContentHeight()
                .wrapContentWidth()
                .padding(
                    end = ralnorenDimension.screenSideMargin,
                ),
        )
    }
}
