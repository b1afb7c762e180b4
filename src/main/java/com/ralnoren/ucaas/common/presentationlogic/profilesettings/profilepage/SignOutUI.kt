/*
 * Draws a full-width sign-out row below a top margin, with an uppercase sign-out label centred in
 * the logout colour. The whole fixed-height row is clickable and passes each tap to signOutClick.
 * The caller decides what signing out does; this composable only reports the tap.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.profilepage

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.logoutColor
import com.ralnoren.ucaas.common.theme.title2

@Composable
fun SignOutUI(signOutClick: () -> Unit) {
    // The outer Box holds the signOutTopMargin spacing, so that gap sits outside the clickable
    // area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                top = ralnorenDimension.signOutTopMargin
            )
    ) {
        // clickable is applied before padding, so the touch target covers the full width, side
        // margins included, while the padding only insets the label. requiredHeight keeps the row
        // at profileItemHeight even when the parent's constraints differ.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeight(ralnorenDimension.profileItemHeight)
                .clickable(
                    onClick = { signOutClick.invoke() }
                )
                .padding(
                    start = ralnorenDimension.screenSideMargin,
                    end = ralnorenDimension.screenSideMargin
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // uppercase() converts the resolved resource string with locale-invariant rules before
            // it is displayed.
            BjnTextView(
                text = stringResource(R.string.ucaas_sign_out).uppercase(),
                modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                style = ralnorenTypography.title2,
                color = ralnorenColors.logoutColor
            )
        }
    }
}
