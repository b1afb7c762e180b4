/*
 * Provides a composable lambda that renders the reorder label as upper-case call-to-action text in
 * the theme's title2 style.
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

internal object UcaasMoreOptionsReorderLabelLambda {

    /**
     * The string is looked up on each composition before it is upper-cased, so a language change
     * is reflected in the label. Because root-locale rules apply, "Reorder" becomes "REORDER".
     */
    val `instance`: @Composable () -> Unit = {
        BjnTextView(
            text = stringResource(id = R.string.reorder).uppercase(),
            style = ralnorenTypography.title2,
            color = ralnorenColors.ctaTextColor,
        )
    }
}
