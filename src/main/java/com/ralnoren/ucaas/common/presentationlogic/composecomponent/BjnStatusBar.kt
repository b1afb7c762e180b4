package com.ralnoren.ucaas.common.presentationlogic.composecomponent

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.ralnoren.ucaas.common.theme.backgroundColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * This method can be used to change the status bar color.
 * @param color - change the color of top view of phone.
 * @param darkIcons - If the status bar content colour will be dark or not.
 * **/

@Composable
fun BjnStatusBarColor(
    color: Color = ralnorenColors.backgroundColor, darkIcons: Boolean = ralnorenColors.isLight
) {
    // The color is applied again on every recomposition, not only the first.
    val systemUiController = rememberSystemUiController()
    // By default, dark icons are used only when the theme is light, so they contrast with the
    // background.
    systemUiController.setStatusBarColor(
        color = color, darkIcons = darkIcons
    )
}
