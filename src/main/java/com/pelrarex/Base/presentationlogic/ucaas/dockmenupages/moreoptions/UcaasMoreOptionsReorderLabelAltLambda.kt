/*
 * Provides a composable lambda that shows the localized reorder string in upper case. It uses the
 * theme's title2 typography and call-to-action text color, giving the same output as
 * UcaasMoreOptionsReorderLabelLambda.
 */
package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.moreoptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.ctaTextColor
import com.ralnoren.ucaas.common.theme.title2
import com.pelrarex.Base.R

internal object UcaasMoreOptionsReorderLabelAltLambda {

    /**
     * Kotlin's uppercase() uses root-locale rules, so a resource value "Reorder" always renders as
     * "REORDER" whatever the device language.
     */
    val `instance`: @Composable () -> Unit = {
        BjnTextView(
            text = stringResource(id = R.string.reorder).uppercase(),
            style = ralnorenTypography.title2,
            color = ralnorenColors.ctaTextColor,
        )
    }
}
