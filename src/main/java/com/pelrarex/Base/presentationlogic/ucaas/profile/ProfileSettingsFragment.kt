/*
 * Hosts the profile page and its settings pages as a Compose navigation graph inside a fragment.
 * onCreateView returns a ComposeView whose themed content builds the graph, and each route renders
 * a screen. Three routes render no page; they open a DialogFragment and pop themselves. The view
 * lifecycle hooks bracket the view's existence: the meeting floating action is hidden once the
 * view exists and shown again when it is torn down, both through ProfileSettingFragmentViewModel.
 * One UcaasProfileViewModel instance feeds profile data and feature flags to several destinations.
 */
package com.pelrarex.Base.presentationlogic.ucaas.profile

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.ralnoren.ucaas.common.presentationlogic.homepagetopbar.GlobalAppBarViewModel
import com.ralnoren.ucaas.common.presentationlogic.utility.ProfilePictureUI
import com.ralnoren.ucaas.common.theme.RalnorenTheme
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.pelrarex.Base.presentationlogic.cameraselection.AvailableCamerasSelectionFragment
import com.pelrarex.Base.presentationlogic.settings.SettingsNavigator
import com.pelrarex.Base.presentationlogic.settings.joinviaphone.JoinViaPhoneFragment
import com.pelrarex.Base.presentationlogic.settings.reportproblem.ReportProblemFragment
import com.pelrarex.Base.presentationlogic.settings.reportproblem.ReportProblemSettingOptionFragment
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.MeetingFloatingActionUIState
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings.CallSettingsScreen
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings.DefaultCallerId
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.callsettings.VoiceMailScreen
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofile.EditProfileScreen
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofilestatus.EditYourProfileStatusScreen
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.meetingsettings.LowDataModeOptionsScreen
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.meetingsettings.MeetingSettingScreen
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.messagesettngs.MessageSettingsScreen
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.navigation.ProfileSettingsScreen
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.notificationsetting.NotificationSettingsScreen
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.presence.PresenceStatusUpdateScreen
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.profilepage.ProfileScreen
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal.AboutScreen
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal.HelpScreen
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal.Licences
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.viewmodel.UcaasProfileViewModel
import com.ralnoren.ucaas.common.presentationlogic.userdetail.UserDetailRoute
import com.ralnoren.ucaas.common.presentationlogic.userdetail.UserDetailTypeInfo
import org.koin.android.ext.android.inject
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileSettingsFragment : Fragment() {

    /**
     * Koin resolves each dependency lazily on first access: the view models are scoped to this
     * fragment, and the navigators and user manager come from the container.
     */
    private val globalAppBarViewModel: GlobalAppBarViewModel by viewModel()
    private val profileSettingFragmentViewModel: ProfileSettingFragmentViewModel by viewModel()
    private val settingsNavigator: SettingsNavigator by inject()
    private val profileNavigator: UcaasProfileNavigator by inject()
    private val userManager: UserManager by inject()

    /**
     * Draws a clickable, circular, white-bordered profile picture at the app bar icon size, but
     * only in portrait; in any other orientation it emits nothing, so there is no click target.
     */
    @Composable
    fun ProfilePhoto(
        profilePictureUrl: String?,
        onProfileIconClick: () -> Unit
    ) {
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ProfilePictureUI(
                modifier = Modifier
                    .clickable { onProfileIconClick() }
                    .size(ralnorenDimension.appBarProfileIconSize)
                    .border(
                        width = ralnorenDimension.profilePhotoBorder,
                        color = Color.White,
                        shape = CircleShape
                    ),
                url = profilePictureUrl,
                isGuest = false
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                RalnorenTheme {
                    ProfileSettingsNavGraph()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The meeting page's floating options stay hidden while the profile covers it.
        profileSettingFragmentViewModel.onUpdateFloatingMeetingOptionUiState(MeetingFloatingActionUIState.Hide)
    }

    override fun onDestroyView() {
        // This undoes the Hide sent in onViewCreated. The pair follows the view rather than the
        // fragment, so a fragment kept on the back stack without a view reports Show until its
        // view is recreated.
        profileSettingFragmentViewModel.onUpdateFloatingMeetingOptionUiState(MeetingFloatingActionUIState.Show)
        super.onDestroyView()
    }

    /** The profile page and the settings pages its rows open ([ProfileSettingsScreen] routes). */
    @Composable
    private fun ProfileSettingsNavGraph() {
        // rememberNavController keeps one controller across recompositions, so the back stack of
        // settings pages survives redraws.
        val navController = rememberNavController()
        // This is resolved outside the NavHost, so every destination that takes it shares one
        // instance. The koinViewModel() calls inside single destinations resolve against that
        // destination's back-stack entry, which gives each visit its own model.
        val ucaasProfileViewModel: UcaasProfileViewModel = koinViewModel()
        NavHost(navController = navController, startDestination = ProfileSettingsScreen.ProfileSettingsMainPage.route) {
            composable(ProfileSettingsScreen.ProfileSettingsMainPage.route) {
                // Back on the start page does not pop within the graph: it asks profileNavigator
                // to remove this whole fragment through the parent fragment manager. Sign-out
                // calls UserManager.logout directly.
                ProfileScreen(
                    navController = navController,
                    onBackClick = { profileNavigator.removeProfilePage(parentFragmentManager) },
                    signOutClick = { userManager.logout() },
                    ucaasProfileViewModel = ucaasProfileViewModel,
                )
            }
            composable(ProfileSettingsScreen.NotificationSettingsPage.route) {
                // Sub-settings appear only when voice calling is enabled, the same flag that
                // decides below whether the call routes exist.
                NotificationSettingsScreen(
                    navController = navController,
                    isAppLevelNotificationEnabled = ucaasProfileViewModel.ucaasEnabled,
                    isSubSettingVisible = ucaasProfileViewModel.isVoiceCallingEnabled,
                )
            }
            composable(ProfileSettingsScreen.MeetingSettingsPage.route) { MeetingSettingScreen(navController) }
            composable(ProfileSettingsScreen.LowDataModeOptions.route) { LowDataModeOptionsScreen(navController) }
            composable(ProfileSettingsScreen.MessageSettings.route) { MessageSettingsScreen(navController) }
            composable(ProfileSettingsScreen.AboutPage.route) { AboutScreen(navController) }
            composable(ProfileSettingsScreen.Licenses.route) { Licences(navController) }
            composable(ProfileSettingsScreen.HelpPage.route) { HelpScreen(navController) }
            composable(ProfileSettingsScreen.PresenceStatusUpdatePage.route) {
                // The status comes from the shared profile model, while the third argument is a
                // fresh view model scoped to this entry.
                PresenceStatusUpdateScreen(navController, ucaasProfileViewModel.availabilityStatus, koinViewModel())
            }
            composable(ProfileSettingsScreen.EditProfileStatus.route) { EditYourProfileStatusScreen(navController, koinViewModel()) }
            composable(ProfileSettingsScreen.ProfileDetail.route) {
                // profileDetail.value is read while this destination composes and is passed as a
                // plain value, and EditProfilePage below reads it the same way. The action button
                // pushes EditProfilePage on top of this page, and back returns to whichever page
                // opened it.
                UserDetailRoute(ucaasProfileViewModel.profileDetail.value, UserDetailTypeInfo.ProfileDetail, onBackClick = { navController.navigateUp() },
                    onActionClick = { navController.navigate(ProfileSettingsScreen.EditProfilePage.route) })
            }
            composable(ProfileSettingsScreen.EditProfilePage.route) {
                EditProfileScreen(navController, ucaasProfileViewModel.profileDetail.value, koinViewModel())
            }
            composable(ProfileSettingsScreen.ReportAProblem.route) {
                // The tag names the sheet inside this fragment's child fragment manager, so it can
                // later be found by that tag.
                SettingsDialog(navController, ReportProblemSettingOptionFragment.REPORT_PROBLEM_TAG) { ReportProblemFragment() }
            }
            composable(ProfileSettingsScreen.JoinViaPhone.route) {
                SettingsDialog(navController, "JoinViaPhoneOptionFragment") { JoinViaPhoneFragment() }
            }
            composable(ProfileSettingsScreen.CameraDevicePage.route) {
                SettingsDialog(navController, "AvailableCamerasSelection") { AvailableCamerasSelectionFragment() }
            }
            // The call routes are added only if voice calling is enabled when the graph is built.
            // With it off, NavController throws for these routes because they are absent from the
            // graph, so no screen may navigate to them.
            if (ucaasProfileViewModel.isVoiceCallingEnabled) {
                composable(ProfileSettingsScreen.CallSettings.route) { CallSettingsScreen(navController) }
                composable(ProfileSettingsScreen.VoiceMail.route) { VoiceMailScreen(navController) }
                composable(ProfileSettingsScreen.DefaultCallerId.route) { DefaultCallerId(navController) }
            }
        }
    }

    /** A route served by a settings bottom sheet: shows the sheet over the profile page and leaves the route. */
    @Composable
    private fun SettingsDialog(navController: NavController, tag: String, dialog: () -> DialogFragment) {
        // Because the effect is keyed on Unit, it runs once when the route enters composition
        // rather than on each recomposition, so one visit opens one sheet.
        LaunchedEffect(Unit) {
            // Popping first returns the back stack to the page that navigated here. Neither call
            // suspends, so the sheet is still shown in this same run even though the pop removes
            // this destination from composition.
            navController.popBackStack()
            // dialog() builds a new fragment on every visit, and showing it through
            // childFragmentManager ties the sheet to this fragment's lifecycle.
            dialog().show(childFragmentManager, tag)
        }
    }
}
