/*
 * Shows an error message inside a custom banner whose height is fixed to the theme's toast height,
 * with ErrorBannerText drawing the text.
 */
package com.pelrarex.Base.presentationlogic.ucaas.globalsearch

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ralnoren.ucaas.common.presentationlogic.utility.CustomBanner
import com.ralnoren.ucaas.common.theme.ralnorenDimension

object ErrorBannerLambda {
    @Composable
    operator fun invoke(errorMessage: String) {
        CustomBanner(content = {
            ErrorBannerText(errorMessage)
        }, modifier = Modifier.height(ralnorenDimension.toastHeight))
    }
}
