/*
 * Builds the About settings screen in Jetpack Compose: a header with a back button, then a version
 * row and a licenses row. AboutScreen stacks the header and the two option composables inside
 * ScreenRootColumn. Each option wraps ItemLayout, which draws a fixed-height clickable row with
 * leading content at the start, trailing content at the end and an optional divider below it. The
 * version row gets its text from a view model supplied by Koin. The licenses row navigates to the
 * licenses route on the same NavController that the header's back button uses to navigate up.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.navigation.ProfileSettingsScreen
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil.ScreenRootColumn
import com.ralnoren.ucaas.common.presentationlogic.utility.Header
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.backgroundColor
import org.koin.androidx.compose.koinViewModel
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnImageButton

@Composable
fun AboutScreen(navController: NavController) {
    BackHandler(enabled = false) { navController.navigateUp() }
    ScreenRootColumn {
        //Screen title
        val aboutTitle = stringResource(id = R.string.about)
        Header(
            headerLabel = aboutTitle,
            leadingContent = {
                BjnImageButton(
                    { navController.navigateUp() },
                    Modifier.padding(start = ralnorenDimension.screenSideMargin),
                    painterResource(R.drawable.ucaas_back_navigation_arrow),
                    contentDescription = stringResource(R.string.back)
                )
            })
        // The order of these two calls sets the vertical order, so the version row always sits
        // above the licenses row.
        VersionSettingOptionUI()
        LicensesOptionUI(navController)
    }
}

/**
 * Both slots are optional. With SpaceBetween, a single supplied slot sits at the row's start
 * rather than its end.
 */
@Composable
fun ItemLayout(
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    showDivider: Boolean,
    dividerThickness: Dp,
    onClick: (() -> Unit)? = null,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeight(ralnorenDimension.versionOptionHeight)
                .background(ralnorenColors.backgroundColor)
                .clickable {
                    onClick?.invoke()
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            leading?.invoke()
            trailing?.invoke()
        }
        // dividerThickness is only read here. Callers that pass showDivider = false still have to
        // supply a thickness, which is why the licenses row passes noPadding.
        if (showDivider) {
            BjnDivider(thickness = dividerThickness)
        }
    }
}

@Composable
fun LicensesOptionUI(navController: NavController) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ralnorenColors.backgroundColor),
        verticalArrangement = Arrangement.Top
    ) {
        ItemLayout(
            leading = {
                AboutScreenLicensesLabel()
            },
            trailing = {
                AboutScreenNavigationIcon()
            },
            showDivider = false,
            dividerThickness = ralnorenDimension.noPadding,
            onClick = {
                navController.navigate(ProfileSettingsScreen.Licenses.route)
            }

        )

    }
}

@Composable
fun VersionSettingOptionUI() {
    // koinViewModel resolves the instance from the current ViewModelStoreOwner, so recompositions
    // reuse the same view model instead of creating a new one.
    val viewModel: AppVersionSettingViewModel = koinViewModel()
    //Background UI
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ralnorenColors.backgroundColor),
        verticalArrangement = Arrangement.Top
    ) {
        ItemLayout(
            leading = {
                //Version Text
                AboutScreenVersionLabel()
            },
            trailing = {
                //Version Number Text
                BjnTextView(text = viewModel.getAppVersion(), modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(end = ralnorenDimension.screenSideMargin))
            },
            showDivider = true,
            dividerThickness = ralnorenDimension.screenSideMargin,
        )
    }
}
