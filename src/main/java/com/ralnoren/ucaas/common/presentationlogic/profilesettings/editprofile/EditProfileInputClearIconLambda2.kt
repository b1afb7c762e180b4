/*
 * Holds one composable lambda that draws the circled-x drawable as an Icon. Callers can pass it
 * wherever a composable slot is expected.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofile

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.clearIconTint

internal object EditProfileInputClearIconLambda2 {
    /**
     * The tint is read from the theme's clear-icon colour each time the lambda composes. A null
     * contentDescription gives the icon no spoken label.
     */
    val `INSTANCE`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_xmark_circle_fill),
            contentDescription = null,
            tint = ralnorenColors.clearIconTint
        )
    }
}
