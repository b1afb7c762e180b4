/*
 * Builds the profile header and the status bar for the profile settings page with Jetpack Compose.
 * ProfileInformation lays out one tappable row from UserDetails: the picture, then ProfileContent
 * for name, email and phone, then ProfileNavigation for the trailing arrow. SetYourStatus reads
 * the social status from the State passed in and shows either a prompt or the icon and text, with
 * a clear icon when text is present. It also watches the networkError flag of
 * EditProfileStatusViewModel. NetworkErrorMessage shows a snackbar for that flag and then resets
 * it.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.profilepage

import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.rensatia.presence.model.SocialStatusMessage
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofilestatus.EditProfileStatusViewModel
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.navigation.ProfileSettingsScreen
import com.ralnoren.ucaas.common.presentationlogic.profilesettings.viewmodel.UcaasProfileViewModel
import com.ralnoren.ucaas.common.presentationlogic.utility.ProfilePictureUI
import com.ralnoren.ucaas.common.presentationlogic.utility.SnackBarUiHelper
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.backgroundColor
import com.ralnoren.ucaas.common.theme.headerBackground
import com.ralnoren.ucaas.common.theme.textColor
import com.ralnoren.ucaas.common.theme.unselectedViewColor
import com.ralnoren.ucaas.common.theme.subtitle3
import com.ralnoren.ucaas.common.theme.title1
import java.lang.ref.WeakReference
import org.koin.androidx.compose.koinViewModel

const val COUNTRY_US = "US"

/**
 * Runs during composition, so it fires again on every recomposition while the flag is still set.
 * The reset call at its end is what stops the snackbar from repeating.
 */
@Composable
fun NetworkErrorMessage(editProfileStatusViewModel: EditProfileStatusViewModel) {
    // The cast requires the composition's context to be an Activity. Any other Context type throws
    // ClassCastException here.
    val activity = LocalContext.current as Activity
    // The helper gets only a WeakReference, so it does not keep the Activity reachable after the
    // Activity goes away.
    SnackBarUiHelper.showSnackBar(
        WeakReference<Activity>(activity),
        stringResource(R.string.presence_network_error),
        48
    )
    editProfileStatusViewModel.onNetWorkErrorReset()
}

@Composable
fun ProfileInformation(navController: NavController, userDetails: UserDetails) {
    // The remember call keeps the same interaction source across recompositions. Together with
    // indication = null, the row reacts to taps without showing a ripple.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // In the modifier chain, clickable comes before padding. The tap area therefore covers the
    // side and bottom margins as well as the content, and any tap on it opens the ProfileDetail
    // route.
    Row(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(ralnorenColors.background)
            .clickable(interactionSource = interactionSource, indication = null,
                onClick = {
                    navController.navigate(ProfileSettingsScreen.ProfileDetail.route)
                })
            .padding(
                start = ralnorenDimension.screenSideMargin,
                end = ralnorenDimension.screenSideMargin,
                bottom = ralnorenDimension.setYourStatusLayoutInternalTopPadding
            ),
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        Column(
            Modifier.fillMaxHeight().wrapContentWidth(), Arrangement.Center,
            Alignment.CenterHorizontally
        ) {
            ProfilePictureUI(
                Modifier.size(ralnorenDimension.profileInfoIconWidth),
                userDetails.profilePictureUrl
            )
        }
        // The name is always a non-null interpolated string here, so the name line in
        // ProfileContent is always shown for this caller. Email can still be null.
        ProfileContent(name = "${userDetails.firstName} ${userDetails.lastName}", email = userDetails.email)
        // Comes last in the row and fills the remaining width, which pushes the arrow to the far
        // end.
        ProfileNavigation()
    }
}

@Composable
fun SetYourStatus(navController: NavController, socialStatus: State<SocialStatusMessage>) {
    // The view model is resolved through Koin. Its networkError and setSocialStatus are what this
    // composable reads and calls.
    val editProfileStatusViewModel: EditProfileStatusViewModel = koinViewModel()
    // A null or empty statusText shows the localized prompt, centered. Otherwise the icon and text
    // are joined with three spaces and start-aligned. For example, icon ☕ with text "Away" becomes
    // "☕   Away".
    val userDetailsText = if (socialStatus.value.statusText.isNullOrEmpty())
        stringResource(R.string.set_your_status)
    else "${socialStatus.value.statusIcon}   ${socialStatus.value.statusText}"
    val statusTextAlign =
        if (socialStatus.value.statusText.isNullOrEmpty()) TextAlign.Center else TextAlign.Start
    // The flag is checked on each composition of this function. While it is true, the snackbar
    // path runs.
    if (editProfileStatusViewModel.networkError.value) {
        NetworkErrorMessage(editProfileStatusViewModel)
    }
    Surface(color = ralnorenColors.backgroundColor) {
        // The outer row paints unselectedViewColor behind a rounded shape. The inner row is inset
        // by 1.dp and paints headerBackground, so the outer color shows only as a thin border.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = ralnorenDimension.screenSideMargin,
                    end = ralnorenDimension.screenSideMargin,
                    bottom = ralnorenDimension.setYourStatusLayoutInternalPadding
                )
                .background(
                    ralnorenColors.unselectedViewColor, RoundedCornerShape(
                        ralnorenDimension.cornerShape
                    )
                ),
            Arrangement.Start
        ) {
            // defaultMinSize keeps the bar at least setYourStatusHeight tall even when the text is
            // short. A tap anywhere in the bar outside the clear icon navigates to
            // EditProfileStatus.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(1.dp)
                    .wrapContentHeight()
                    .defaultMinSize(minHeight = ralnorenDimension.setYourStatusHeight)
                    .clickable(onClick = { navController.navigate(ProfileSettingsScreen.EditProfileStatus.route) })
                    .background(
                        ralnorenColors.headerBackground, RoundedCornerShape(
                            ralnorenDimension.cornerShape
                        )
                    ),
                Arrangement.Start,
                Alignment.CenterVertically
            ) {
                // Start padding is dropped for the centered prompt so that it stays centered.
                // Padding applies only when real status text is shown.
                val leftPadding =
                    if (socialStatus.value.statusText.isNullOrEmpty()) ralnorenDimension.noPadding else ralnorenDimension.presenceRowItemPadding
                // weight(1f) gives the text all of the space left over, which keeps the clear icon
                // pinned to the end.
                BjnTextView(
                    text = userDetailsText,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = leftPadding),
                    style = ralnorenTypography.body1,
                    color = ralnorenColors.textColor,
                    textAlign = statusTextAlign
                )
                // The clear icon animates in and out on the same emptiness test used for the text
                // and alignment above.
                AnimatedVisibility(
                    visible = !socialStatus.value.statusText.isNullOrEmpty(),
                ) {
                    // The icon has its own clickable handler, which passes three nulls to
                    // setSocialStatus. contentDescription is an empty string.
                    Image(
                        painter = painterResource(id = R.drawable.ic_clear),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(end = ralnorenDimension.presenceRowItemPadding)
                            .clickable { editProfileStatusViewModel.setSocialStatus(null, null, null) }
                    )
                }
            }
        }
    }
}

/**
 * Each of the three lines is drawn only when its value is non-null, so the column shrinks to
 * whichever lines exist.
 */
@Composable
fun ProfileContent(name: String?, email: String?) {
    val ucaasProfileViewModel: UcaasProfileViewModel = koinViewModel()
    Box(
        modifier = Modifier
            .padding(start = ralnorenDimension.profileUserNamePadding)
            .wrapContentSize()
    ) {
        // requiredWidth gives the name and email fixed widths, so long values are cut with an
        // ellipsis instead of widening the row. The name may use one line and the email up to two.
        Column(Modifier.wrapContentHeight().wrapContentWidth(), Arrangement.Top) {
            if (name != null) {
                BjnTextView(
                    text = name,
                    modifier = Modifier
                        .requiredWidth(ralnorenDimension.profileContentWidth)
                        .wrapContentHeight(),
                    style = ralnorenTypography.title1,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            if (null != email) {
                BjnTextView(
                    text = email,
                    modifier = Modifier
                        .requiredWidth(ralnorenDimension.emailWidth)
                        .wrapContentHeight(),
                    style = ralnorenTypography.subtitle3,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )

            }
            // The phone line comes from the view model, not from the parameters. It is looked up
            // again on each recomposition and appears only when the result is non-null.
            ucaasProfileViewModel.getPhoneNumberWithExtension()?.let {
                BjnTextView(
                    text = it,
                    modifier = Modifier.wrapContentWidth()
                        .wrapContentHeight(),
                    style = ralnorenTypography.subtitle3,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * fillMaxWidth takes whatever the row leaves after the picture and text. Alignment.End then places
 * the icon at the right edge, over a white background.
 */
@Composable
fun ProfileNavigation() {
    Column(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White), Arrangement.Center,
        Alignment.End
    ) {
        // The arrow has a null content description. Taps on it reach the clickable handler of the
        // enclosing ProfileInformation row.
        Image(
            painterResource(R.drawable.navigation_icon),
            null,
            Modifier.wrapContentSize()
        )
    }
}
