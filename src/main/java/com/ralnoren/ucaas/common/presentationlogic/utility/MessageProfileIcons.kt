/*
 * Picks between an initial-letter avatar and a picture avatar for chat members and channels, and
 * adds a modifier shorthand for circular clipping. The initial is drawn only when there is neither
 * a picture address nor a fallback drawable; every other case goes to ProfilePictureUI.
 */
package com.ralnoren.ucaas.common.presentationlogic.utility

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.theme.ralnorenDimension

/**
 * Clips the content drawn by the rest of the chain and by the composable to a circle.
 */
fun Modifier.circleShape(): Modifier = clip(CircleShape)

/**
 * Picture of a chat member or channel: the picture at [imageId], else the [defaultImageId]
 * drawable, else the first name's initial; [status] adds the presence icon.
 */
@Composable
fun MessageProfileIcons(
    imageModifier: Modifier,
    imageFirstName: String?,
    imageId: String?,
    isLargerView: Boolean = false,
    @DrawableRes defaultImageId: Int? = null,
    userIconTextStyle: TextStyle,
    @DrawableRes status: Int? = null,
    modifierPresence: Modifier = Modifier
) {
    // With no picture, no fallback drawable and a first name, the initial is drawn; giving a
    // defaultImageId makes the drawable win instead. With no picture and a blank name, the else
    // branch shows ic_avatar_self.
    if (imageId.isNullOrBlank() && defaultImageId == null && !imageFirstName.isNullOrBlank()) {
        Box {
            CircularNameImage(
                firstName = imageFirstName,
                modifier = imageModifier,
                size = ralnorenDimension.recentSearchProfileImageSize,
                style = userIconTextStyle
            )
        }
    } else {
        // status is passed only here, so the initial avatar never shows a presence icon.
        ProfilePictureUI(
            imageModifier = imageModifier,
            imageId = imageId?.takeIf { it.isNotBlank() },
            defaultImageResId = defaultImageId ?: R.drawable.ic_avatar_self,
            isLargerView = isLargerView,
            status = status,
            modifierPresence = modifierPresence
        )
    }
}
