/*
 * Draws the divider for the messages section, sized by the theme's dividerHeight.
 */
package com.pelrarex.Base.presentationlogic.ucaas.globalsearch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.theme.ralnorenDimension

object MessagesDividerItem {
    @Composable
    operator fun LazyItemScope.invoke() {
        BjnDivider(thickness = ralnorenDimension.dividerHeight)
    }
}
