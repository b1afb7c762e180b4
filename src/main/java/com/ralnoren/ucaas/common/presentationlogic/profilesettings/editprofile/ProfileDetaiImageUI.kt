/*
 * Builds the photo header of the edit-profile screen: the current picture centered above a
 * clickable change-photo text. A tap first asks the view model whether the network is available.
 * If it is, a media picker opens through an activity-result launcher; if not, the view model gets
 * the NoNetwork state and no picker opens. The picked URI comes back through the launcher
 * callback, is stored in the view model's imageUri, and then onImagePicked is called. ProfilePic
 * reads pictureUrl from the same view model to draw the image.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.editprofile

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.presentationlogic.utility.ProfilePictureUI
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.ctaTextColor
import com.ralnoren.ucaas.common.theme.subtitle3

import timber.log.Timber

@Composable
fun ProfileDetailImageUI(editProfileViewModel: EditProfileViewModel) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(ralnorenDimension.profileDetailImageLayoutHeight),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    )

    {
        //Launches file picker screen to grab the image
        val launcher = rememberLauncherForActivityResult(
            GetProfilePicMediaActivityResultContract()
        ) { imageUri ->
            editProfileViewModel.imageUri.value = imageUri
            // The URI is assigned before this call so that onImagePicked can read the newly picked
            // value from imageUri.
            editProfileViewModel.onImagePicked()
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The picture sits above the change-photo text because the column arranges its
            // children from the top.
            ProfilePic(editProfileViewModel = editProfileViewModel)

            // clickable comes before padding in the modifier chain, so the padded area is also
            // part of the touch target.
            BjnTextView(
                text = stringResource(id = R.string.changePhoto),
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .clickable(onClick = {
                        if (editProfileViewModel.isNetworkAvailable()) {
                            launcher.launch(
                                "*/*"
                            )
                        } else {
                            // Offline, the picker never opens; the view model receives NoNetwork
                            // so the UI can report the failed attempt.
                            editProfileViewModel.updateProfilePicStatus(ProfilePicUpdateUIState.NoNetwork)
                        }

                    })
                    .padding(all = ralnorenDimension.changePhotoTopDimen),
                style = ralnorenTypography.subtitle3,
                color = ralnorenColors.ctaTextColor
            )
        }

    }
}


@Composable
fun ProfilePic(editProfileViewModel: EditProfileViewModel) {
    // This call runs on every composition of ProfilePic, so the log line repeats whenever the
    // picture recomposes.
    Timber.tag("ProfileDetailImageUI")
        .i("Profile pic url:{${editProfileViewModel.pictureUrl}}")
    // The image is drawn from the current pictureUrl value at the theme's profile-picture size.
    ProfilePictureUI(
        modifier = Modifier.size(ralnorenDimension.profileDetailProfilePicSize),
        url = editProfileViewModel.pictureUrl.value
    )
}
