/*
 * Shows a single icon tinted with the theme's clearIconTint colour, wrapped as a parameterless
 * composable lambda so it can fill an icon slot.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal.reportaproblem

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.clearIconTint

/**
 * Logged in email icon composable lambda
 */
internal val LoggedInEmailIconLambda = @Composable {
    // A null contentDescription tells accessibility services to treat the icon as decorative and
    // not announce it.
    Icon(
        painter = painterResource(id = R.drawable.ic_xmark_circle_fill),
        contentDescription = null,
        tint = ralnorenColors.clearIconTint
    )
}
