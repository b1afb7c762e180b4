/*
 * Renders the help screen: a header with a back button, one FAQ row, and a dialog shown when no
 * app can open the FAQ link. HelpScreen owns a remembered boolean. The FAQ click sets it to true
 * on ActivityNotFoundException, and HandleNoBrowserDialog reads it to decide whether to compose
 * the dialog and sets it back to false on dismissal. The FAQ address is fetched from the
 * Koin-provided HelpScreenViewModel inside the click handler, so each tap reads the current stored
 * value.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController
import com.ralnoren.core.businesslogic.utils.extensions.findActivity
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.dialog.ShowDialog
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil.ScreenRootColumn
import com.ralnoren.ucaas.common.presentationlogic.utility.Header
import com.ralnoren.ucaas.common.theme.backgroundColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnImageButton
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import org.koin.androidx.compose.koinViewModel

@Composable
fun HelpScreen(navController: NavController) {
    // Shared by the header button and the system back gesture, so both leave the screen the same
    // way, by popping to the previous destination.
    val onBackClick = { navController.navigateUp() }
    // Kept across recompositions but reset when the screen leaves composition; starts false so the
    // dialog is hidden on entry.
    val showDialog = remember { mutableStateOf(false) }

    // While this screen is composed, system back runs navigateUp instead of the default back
    // handling.
    BackHandler { onBackClick.invoke() }

    val helpScreenViewModel = koinViewModel<HelpScreenViewModel>()

    ScreenRootColumn {
        Header(
            stringResource(id = R.string.help),
            leadingContent = {
                BjnImageButton(
                    { onBackClick() },
                    Modifier.padding(start = ralnorenDimension.screenSideMargin),
                    painterResource(R.drawable.ucaas_back_navigation_arrow),
                    contentDescription = stringResource(R.string.back)
                )
            }
        )

        // Resolved from the composition's context; with the null-safe call below, a missing
        // activity makes a tap do nothing and shows no dialog.
        val activity = LocalContext.current.findActivity()
        // Opens the FAQ page in a browser, or shows the no-browser dialog when none is available
        val onFaqClick: () -> Unit = {
            try {
                // Only ActivityNotFoundException is caught, which is raised when no installed app
                // handles ACTION_VIEW for this URI.
                activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(helpScreenViewModel.getFaqUrl())))
            } catch (exception: ActivityNotFoundException) {
                // Writing the state triggers recomposition, and HandleNoBrowserDialog then
                // composes the dialog.
                showDialog.value = true
            }
        }

        // This is the only option, so its trailing divider is turned off.
        HelpScreenOption(
            stringResource(id = R.string.faq),
            onClick = onFaqClick,
            showDivider = false
        )
        
        HandleNoBrowserDialog(showDialog)
    }
}

/**
 * Builds one full-width, fixed-height tappable row with the label at the start and a navigation
 * icon pushed to the end by SpaceBetween, optionally followed by an indented divider.
 */
@Composable
private fun HelpScreenOption(
    optionName: String,
    onClick: (() -> Unit)? = null,
    showDivider: Boolean = true,
    dividerIndent: Dp = ralnorenDimension.screenSideMargin
) {
    Column(modifier = Modifier
        .fillMaxWidth()) {
        // When onClick is null the row is still clickable, but a tap runs nothing.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeight(ralnorenDimension.versionOptionHeight)
                .background(ralnorenColors.backgroundColor)
                .clickable(onClick = { onClick?.invoke() }),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            BjnTextView(
                text = optionName,
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(start = ralnorenDimension.screenSideMargin),
                style = ralnorenTypography.body1
            )

            Image(
                painter = painterResource(id = R.drawable.navigation_icon),
                contentDescription = "",
                modifier = Modifier
                    .wrapContentSize()
                    .padding(
                        start = ralnorenDimension.screenSideMargin,
                        end = ralnorenDimension.screenSideMargin,
                    ),
                contentScale = ContentScale.Crop
            )
        }
        // Placed under the row; dividerIndent defaults to the side margin, matching the label's
        // start padding.
        if (showDivider) {
            BjnDivider(startIndent = dividerIndent)
        }
    }
}

/**
 * Composes the dialog only while the caller-owned flag is true; this function only ever writes
 * false to it.
 */
@Composable
fun HandleNoBrowserDialog(
    showNoBrowserDialogDialog: MutableState<Boolean>
) {
    if (showNoBrowserDialogDialog.value) {
        val noBrowserDialogMessage = stringResource(id = R.string.browser_not_available)
        val noBrowserDialogNegativeButton = stringResource(id = R.string.cancel)
        val noBrowserDialogPositiveButton = stringResource(id = R.string.ok)
        // The cancel button and the dismiss request both clear the flag, so either one removes the
        // dialog on the next recomposition.
        val onNegativeNoBrowserDialogClick = {
            showNoBrowserDialogDialog.value = false
        }
        val onPlatformPositiveNoBrowserDialogClick = {
            showNoBrowserDialogDialog.value = false
        }
        ShowDialog(
            message = noBrowserDialogMessage,
            dismissButtonText = noBrowserDialogNegativeButton,
            confirmButtonText = noBrowserDialogPositiveButton,
            onDismissButton = onNegativeNoBrowserDialogClick,
            onDismissRequest = onPlatformPositiveNoBrowserDialogClick
        )
    }
}
