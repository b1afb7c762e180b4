/*
 * Draws the resource centre section of the profile page: an uppercase header and three rows,
 * About, Report a problem and Help, each navigating to its ProfileSettingsScreen route on click.
 * The only state it consults is UcaasReportProblemViewModel, obtained from Koin, which decides the
 * wording of the report row but not where it leads.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.profilepage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.navigation.ProfileSettingsScreen
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal.reportaproblem.UcaasReportProblemViewModel
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.metaData2
import org.koin.androidx.compose.koinViewModel

@Composable
fun ResourcePortal(navController: NavController) {

    // Resolved through koinViewModel rather than passed in, so the instance comes from the current
    // ViewModelStoreOwner and is shared with other callers in that scope.
    val ucaasReportProblemViewModel: UcaasReportProblemViewModel = koinViewModel()

    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .wrapContentSize(),
    ) {
        // Kotlin's uppercase() is locale-independent, so the header is upper-cased by the same
        // rules whatever the device language.
        BjnTextView(text = stringResource(id = R.string.resource_center).uppercase(),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(
                    start = ralnorenDimension.screenSideMargin,
                    top = ralnorenDimension.settingHeaderLabelTopMargin,
                    bottom = ralnorenDimension.settingHeaderLabelBottomMargin
                ),
            style = ralnorenTypography.metaData2,
        )

        ProfileItemComposable(
            R.drawable.navigation_icon,
            R.drawable.ucaas_about,
            stringResource(R.string.about),
            onClick = {
                navController.navigate(ProfileSettingsScreen.AboutPage.route)
            }
        )
        // The shortcut wording replaces the default only when isReportIssueShortcutEnabled is
        // true; the flag is read on each composition.
        var reportProblemScreenText = R.string.report_a_problem
        if (ucaasReportProblemViewModel.isReportIssueShortcutEnabled) {
            reportProblemScreenText = R.string.report_a_problem_shortcut
        }

        // The route is ReportAProblem whichever label was chosen above.
        ProfileItemComposable(
            R.drawable.navigation_icon,
            R.drawable.ucaas_report,
            stringResource(reportProblemScreenText),
            onClick = {
                navController.navigate(ProfileSettingsScreen.ReportAProblem.route)
            }
        )
        // Every row passes the same first drawable and differs only in icon, label and route.
        ProfileItemComposable(
            R.drawable.navigation_icon,
            R.drawable.ucaas_help_icon,
            stringResource(R.string.help),
            onClick = {
                navController.navigate(ProfileSettingsScreen.HelpPage.route)
            }
        )
    }
}
