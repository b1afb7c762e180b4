/*
 * Fills the whole screen with the profile background colour and lays out the caller's content in a
 * column from the top; its clickable modifier is disabled with an empty handler, so the column
 * itself never runs a click action.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.profileBackgroundColor

@Composable
fun ScreenRootColumn(uiContent: @Composable () -> Unit){
    Column(modifier = Modifier
        .fillMaxSize()
        .background(ralnorenColors.profileBackgroundColor)
        .clickable(
            enabled = false,
            onClick = {},
        )
        , verticalArrangement = Arrangement.Top
    ) {
        uiContent()
    }
}
