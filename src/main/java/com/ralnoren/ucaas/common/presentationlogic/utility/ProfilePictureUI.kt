package com.ralnoren.ucaas.common.presentationlogic.utility

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.rememberAsyncImagePainter
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.theme.PresenceIconBorderColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension

/**
 * Round profile picture loaded from [url]; while it loads, and when there is no picture or it
 * fails to load, the [placeHolderID] drawable is shown. A guest has no picture of their own, so
 * only the placeholder is drawn.
 */
@Composable
fun ProfilePictureUI(
    modifier: Modifier = Modifier,
    url: String?,
    @DrawableRes placeHolderID: Int = R.drawable.ic_avatar_self,
    isGuest: Boolean = false
) {
    val placeholder = painterResource(placeHolderID)
    val painter = if (isGuest || url.isNullOrEmpty()) {
        placeholder
    } else {
        rememberAsyncImagePainter(model = url, placeholder = placeholder, error = placeholder)
    }
    Image(
        painter = painter,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = modifier.clip(CircleShape)
    )
}

/**
 * Round picture of a contact or channel ([imageId] is the picture's address) with, when [status]
 * is given, the presence icon at its lower right; [isLargerView] draws the larger presence icon
 * used on detail screens.
 */
@Composable
fun ProfilePictureUI(
    imageModifier: Modifier,
    imageId: String?,
    @DrawableRes defaultImageResId: Int = R.drawable.ic_avatar_self,
    isLargerView: Boolean = false,
    @DrawableRes status: Int? = null,
    modifierPresence: Modifier = Modifier
) {
    Box {
        ProfilePictureUI(modifier = imageModifier, url = imageId, placeHolderID = defaultImageResId)
        if (status != null) {
            val indicatorSize = if (isLargerView) {
                ralnorenDimension.presenceDetailProfilePictureIndicatorSize
            } else {
                ralnorenDimension.presenceProfilePictureIndicatorSize
            }
            Image(
                painter = painterResource(status),
                contentDescription = null,
                modifier = modifierPresence
                    .align(Alignment.BottomEnd)
                    .size(indicatorSize)
                    .border(
                        ralnorenDimension.presenceProfilePictureIndicatorBorder,
                        ralnorenColors.PresenceIconBorderColor,
                        CircleShape
                    )
                    .clip(CircleShape)
            )
        }
    }
}
