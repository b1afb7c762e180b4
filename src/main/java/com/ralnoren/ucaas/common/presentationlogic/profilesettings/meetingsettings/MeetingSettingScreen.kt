/*
 * Builds the Compose screen for meeting settings in the profile area: a header with a back button
 * above a scrollable list of option rows. MeetingSettingScreen sends both the system back gesture
 * and the header arrow to navController.navigateUp, then passes the controller to MainContent.
 * MainContent gets four view models through Koin inside the scroll content and gives each one to
 * the row that reads it. The join-via-phone, low data mode and camera rows only call
 * navController.navigate with a ProfileSettingsScreen route. The noise cancellation switch writes
 * its value back to MeetingSettingsViewModel and its key-value store, and the two label helpers
 * turn view-model state into a localized subtitle.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.meetingsettings

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.ralnoren.core.businesslogic.utils.JoinViaPhone
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnImageButton
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.navigation.ProfileSettingsScreen
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil.ScreenRootColumn
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil.SwitchOptionItem
import com.ralnoren.ucaas.common.presentationlogic.utility.Header
import com.ralnoren.ucaas.common.presentationlogic.utility.ScrollableColumn
import com.ralnoren.ucaas.common.theme.backgroundColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.metaData2
import com.ralnoren.ucaas.common.theme.profileBackgroundColor
import org.koin.androidx.compose.koinViewModel

/**
 * Renders the join-via-phone row at the same required height as the low data row. The whole row is
 * clickable and only calls the supplied callback, so the caller decides where to navigate.
 */
@Composable
fun JoinViaScreenOption(joinViaPhoneViewModel: JoinViaPhoneViewModel, navigateToJoinViaPhone: () -> Unit){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(ralnorenDimension.lowDataOptionHeight)
            .background(ralnorenColors.backgroundColor)
            .clickable {
                navigateToJoinViaPhone()
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label column holds the title and the current-choice subtitle. SpaceBetween places it
        // at the start and the arrow icon at the end.
        JoinViaOptionLabel(joinViaPhoneViewModel = joinViaPhoneViewModel)

        Image(
            painter = painterResource(R.drawable.navigation_icon),
            contentDescription = "",
            modifier = Modifier
                .wrapContentSize()
                .padding(end = ralnorenDimension.screenSideMargin),
            contentScale = ContentScale.Crop
        )
    }
}
/**
 * onBackClick returns a Boolean, but the header button wraps it in a lambda, so that result is
 * discarded. The view models are requested with koinViewModel inside the scroll content lambda
 * rather than passed in from the screen.
 */
@Composable
fun MainContent(onBackClick: () -> Boolean, navController: NavController) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ralnorenColors.profileBackgroundColor),
        verticalArrangement = Arrangement.Top
    ) {
        Header(
            headerLabel = stringResource(id = R.string.meetings),
            leadingContent = {
                BjnImageButton(
                    { onBackClick() },
                    Modifier.padding(start = ralnorenDimension.screenSideMargin),
                    painterResource(R.drawable.ucaas_back_navigation_arrow),
                    contentDescription = stringResource(R.string.back)
                )
            }
        )

        ScrollableColumn(modifier = Modifier.fillMaxSize(),
            uiContent = {
                var backgroundNoiseCancellationPopup = rememberSaveable { mutableStateOf(false) }
                val meetingSettingsViewModel: MeetingSettingsViewModel = koinViewModel()
                val addCalendarOptionViewModel: AddCalendarOptionViewModel = koinViewModel()
                val lowDataOptionsViewModel: LowDataOptionsViewModel = koinViewModel()
                val joinViaPhoneViewModel: JoinViaPhoneViewModel = koinViewModel()

                CalendarOption(
                    meetingSettingsViewModel,
                    addCalendarOptionViewModel,
                    backgroundNoiseCancellationPopup
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(ralnorenDimension.lowDataModeSpacer)
                )
                if (joinViaPhoneViewModel.isJoinViaPhoneOptionAvailable){
                    // The join-via-phone row and its trailing spacer are emitted only when the
                    // view model reports the option as available. When the option is hidden, the
                    // noise cancellation section follows the calendar spacer directly.
                    JoinViaScreenOption(joinViaPhoneViewModel = joinViaPhoneViewModel){
                        navController.navigate(ProfileSettingsScreen.JoinViaPhone.route)
                    }
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(ralnorenDimension.lowDataModeSpacer)
                    )
                }
                BackgroundCancellationNoise(meetingSettingsViewModel)
                LowDataModeOption(lowDataOptionsViewModel) {
                    navController.navigate(ProfileSettingsScreen.LowDataModeOptions.route)
                }
                CameraSettingOption {
                    navController.navigate(ProfileSettingsScreen.CameraDevicePage.route)
                }
            })
    }
}

/**
 * Entry composable. The system back gesture and the header back arrow both call navigateUp, so
 * both leave the screen the same way.
 */
@Composable
fun MeetingSettingScreen(navController: NavController) {
    BackHandler(onBack = {
        navController.navigateUp()
    })
    ScreenRootColumn(uiContent = {
        MainContent(onBackClick = { navController.navigateUp() }, navController = navController)
    })
}

/**
 * Shows the join-via-phone title and a subtitle for the saved choice. The subtitle starts as the
 * plain always-ask text, and that text remains when joinViaPhone is null. Each non-null case
 * instead formats join_via_default_option with its own label.
 */
@Composable
fun JoinViaOptionLabel(joinViaPhoneViewModel: JoinViaPhoneViewModel) {
    Column(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top
    ) {
        BjnTextView(
            text = stringResource(R.string.join_via_phone),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(start = ralnorenDimension.screenSideMargin),
            style = ralnorenTypography.body1
        )
        var context = LocalContext.current
        var currentLbmPreferenceTypeText = context.getString(R.string.always_ask_before_each_meeting)
        // For CallMe, if the returned pair is (a, b), the format argument becomes the call_me text
        // followed directly by "(a b)", with no space before the parenthesis.
        when (val joinViaPhone = joinViaPhoneViewModel.joinViaPhone) {
            is JoinViaPhone.AlwaysAsk ->  currentLbmPreferenceTypeText = String.format(context.getString(R.string.join_via_default_option), context.getString(R.string.always_ask_before_each_meeting))
            is JoinViaPhone.CallMe -> {
               if (joinViaPhoneViewModel.joinViaPhone is JoinViaPhone.CallMe){
                   // getCallMePhoneNumberAndCountryCode is called once for each part, so first and
                   // second come from two separate calls.
                   var phoneNumberText = context.getString(R.string.join_via_default_option)
                       .format(context.getString(R.string.call_me)+"(${joinViaPhoneViewModel.getCallMePhoneNumberAndCountryCode()?.first} ${joinViaPhoneViewModel.getCallMePhoneNumberAndCountryCode()?.second})")
                   currentLbmPreferenceTypeText = phoneNumberText
               }
            }
            is JoinViaPhone.DialIn -> currentLbmPreferenceTypeText =  String.format(context.getString(R.string.join_via_default_option), context.getString(R.string.dial_in))
            // A null value leaves the unformatted always-ask default in place.
            null -> Unit
        }
        BjnTextView(
            text = currentLbmPreferenceTypeText,
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(start = ralnorenDimension.screenSideMargin, top = ralnorenDimension.dialInLabelTopMargin),
            style = ralnorenTypography.metaData2
        )
    }
}

/**
 * Draws the background noise cancellation switch and its explanatory text. Because remember has no
 * key, enableDnr is seeded from the view model only on first composition. After that, changes flow
 * through the switch callbacks below, which also copy the result back to the view model.
 */
@Composable
private fun BackgroundCancellationNoise(meetingSettingsViewModel: MeetingSettingsViewModel) {
    Column(
        modifier = Modifier.wrapContentSize(),
        verticalArrangement = Arrangement.Top
    ) {
        val enableDnr = remember { mutableStateOf(meetingSettingsViewModel.dnrEnabled) }
        SwitchOptionItem(
            itemLabel = stringResource(id = R.string.background_cancellation_noise),
            showDivider = false,
            checked = enableDnr.value,
            onSwitchStateChanged = {

                if (!it) {
                    // Turning the switch off first reads an optional alert config through the
                    // nullable ios and Settings fields.
                    val meetingDnrAlertMessage =
                        meetingSettingsViewModel.ios?.Settings?.LowPreserveDataAlert
                    // Trace: if the switch is turned off while the alert is Enabled, the label and
                    // the flag are set and enableDnr stays true, so the steps after this block
                    // store true in both dnrEnabled and the key-value store. If there is no alert,
                    // or it is not Enabled, enableDnr becomes false and false is stored.
                    if (meetingDnrAlertMessage != null && meetingDnrAlertMessage.Enabled) {
                        meetingSettingsViewModel.meetingDnrAlertLabel.value =
                            meetingDnrAlertMessage.Message
                        meetingSettingsViewModel.meetingDnrDisabledByLocation.value = true
                    } else if (enableDnr.value) {
                        enableDnr.value = false
                    }
                } else if (!enableDnr.value) {
                    // Turning the switch on sets the state only when it is currently off, so an
                    // equal value is never rewritten.
                    enableDnr.value = true
                }

                meetingSettingsViewModel.dnrEnabled = enableDnr.value
                meetingSettingsViewModel.saveDnrEnabledSettingToKVStore(enableDnr.value)

            },
            toggleClickHandler = { clicked, currentState ->
                if (!clicked) {
                    // When the handler reports a change that is not a click, the local state is
                    // overwritten with the switch's reported state. This path does not write to
                    // the view model or the store.
                    enableDnr.value = currentState
                }
            }
            )
        // Explanatory text under the switch. It is padded on both sides, unlike the low data text,
        // which has no end padding.
        BjnTextView(
            text = stringResource(R.string.background_cancellation_noise_educate_info),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(
                    start = ralnorenDimension.screenSideMargin,
                    top = ralnorenDimension.educateLabelTopPadding,
                    end = ralnorenDimension.screenSideMargin,
                    bottom = ralnorenDimension.educateLabelBottomPadding
                ),
            style = ralnorenTypography.metaData2
        )
    }
}

/**
 * The camera selection row uses settingOptionsRowSize as its height, rather than the
 * lowDataOptionHeight used by the two-line rows. Clicking it only calls onClick.
 */
@Composable
private fun CameraSettingOption(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(ralnorenDimension.settingOptionsRowSize)
            .background(ralnorenColors.backgroundColor)
            .clickable {
                onClick()
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BjnTextView(
            text = stringResource(id = R.string.ucaas_camera_selection),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(start = ralnorenDimension.screenSideMargin),
            style = ralnorenTypography.body1
        )
        Image(
            painter = painterResource(R.drawable.navigation_icon),
            contentDescription = "",
            modifier = Modifier
                .wrapContentSize()
                .padding(end = ralnorenDimension.screenSideMargin),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Emits two siblings, the clickable row and the explanatory text, directly into the caller's
 * layout without wrapping them in a container.
 */
@Composable
private fun LowDataModeOption(lowDataOptionsViewModel: LowDataOptionsViewModel, onClick: () -> Unit) {
   Row(modifier = Modifier
       .fillMaxWidth()
       .requiredHeight(ralnorenDimension.lowDataOptionHeight)
       .background(ralnorenColors.backgroundColor)
       .clickable {
           onClick()
       },
       horizontalArrangement = Arrangement.SpaceBetween,
       verticalAlignment = Alignment.CenterVertically
   ) {
       LowDataOptionLabel(lowDataOptionsViewModel = lowDataOptionsViewModel)
       Image(
           painter = painterResource(R.drawable.navigation_icon),
           contentDescription = "",
           modifier = Modifier
               .wrapContentSize()
               .padding(end = ralnorenDimension.screenSideMargin),
           contentScale = ContentScale.Crop
       )
   }
   BjnTextView(
       text = stringResource(R.string.preserve_data_educate_label),
       modifier = Modifier
           .wrapContentWidth()
           .wrapContentHeight()
           .padding(
               start = ralnorenDimension.screenSideMargin,
               top = ralnorenDimension.educateLabelTopPadding,
               bottom = ralnorenDimension.educateLabelBottomPadding
           ),
       style = ralnorenTypography.metaData2
   )
}

/**
 * Maps lbmPreferenceType onto a subtitle. Only the exact strings "always", "cellular" and "never"
 * are matched; any other value keeps the unformatted cellular-only text.
 */
@Composable
fun LowDataOptionLabel(lowDataOptionsViewModel: LowDataOptionsViewModel) {
    Column(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top
    ) {
        BjnTextView(
            text = stringResource(R.string.start_meeting_with_low_data_mode),
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(start = ralnorenDimension.screenSideMargin),
            style = ralnorenTypography.body1
        )
        var context = LocalContext.current
        var currentLbmPreferenceTypeText =
            context.getString(R.string.low_data_preference_only_cellular_network)
        // Example: "never" gives low_data_mode_default_option formatted with the never label.
        // "cellular" and the fallback both show the cellular label, but only "cellular" goes
        // through the default-option format.
        when (lowDataOptionsViewModel.lbmPreferenceType) {
            "always" -> currentLbmPreferenceTypeText =
                    String.format(
                        context.getString(R.string.low_data_mode_default_option),
                        context.getString(R.string.low_data_preference_always)
                    )
            "cellular" -> currentLbmPreferenceTypeText =
                String.format(
                    context.getString(R.string.low_data_mode_default_option),
                    context.getString(R.string.low_data_preference_only_cellular_network)
                )
            "never" -> currentLbmPreferenceTypeText =
                String.format(
                    context.getString(R.string.low_data_mode_default_option),
                    context.getString(R.string.low_data_preference_never)
                )
        }
        // This subtitle uses dialInLabelTopMargin, the same spacing as the join-via-phone
        // subtitle, so the two rows line up.
        BjnTextView(
            text = currentLbmPreferenceTypeText,
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .padding(start = ralnorenDimension.screenSideMargin, top = ralnorenDimension.dialInLabelTopMargin),
            style = ralnorenTypography.metaData2
        )
    }
}
