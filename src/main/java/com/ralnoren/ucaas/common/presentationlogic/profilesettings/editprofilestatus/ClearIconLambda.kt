/*
 * Draws the circled-x drawable as an icon tinted with the theme's clearIconTint colour; its
 * contentDescription is null, so accessibility services treat it as decorative.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofilestatus

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.clearIconTint

@Composable
fun ClearIconLambda() {
    Icon(
        painter = painterResource(id = R.drawable.ic_xmark_circle_fill),
        contentDescription = null,
        tint = ralnorenColors.clearIconTint
    )
}
