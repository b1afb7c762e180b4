/*
 * Shows a contact's avatar inside a presence indicator, with a text label or a loaded image as its
 * content. The contact is read as a flow from the contact provider and recomposes when it changes.
 * The same provider is told to clear the contact when the composable is disposed. Every avatar
 * variant navigates to that contact's profile screen when clicked.
 */
package com.pelvatix.messaging.ui.components.avatar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.LifecycleOwner
import coil.compose.AsyncImagePainter
import coil.size.Size
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.ui.LocalNavHostController
import com.pelvatix.messaging.ui.navigateToProfileScreen
import com.pelvatix.messaging.ui.provider.LocalContactProvider
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.util.MediaUtils
import com.pelvatix.messaging.ui.util.rememberImagePainter

@Composable
fun ProfileAvatar(
    modifier: Modifier = Modifier,
    description: String,
    size: Dp = VZMClassicTheme.dimens.avatarSizeLarge,
    ovalSize: Dp = VZMClassicTheme.dimens.presenceIndicatorLargeSize,
    style: TextStyle = VZMCustomTypography.avatarTitle,
    data: IContact,
    owner: LifecycleOwner? = LocalLifecycleOwner.current
) {
    val contactProvider = LocalContactProvider.current
    // The flow starts from the passed contact, so the first frame renders that data before the
    // provider emits anything.
    val contact = contactProvider.getContact(data).collectAsState(initial = data)
    val navController = LocalNavHostController.current
    // Release the contact from the provider when this avatar leaves the composition.
    DisposableEffect(owner) {
        onDispose {
            // Clears the latest emitted contact, which may differ from the data originally passed
            // in.
            contactProvider.clear(contact.value)
        }
    }
    StatusIndicator(
        modifier = modifier,
        ovalSize = ovalSize,
        data = contact.value.presence
    ) {
        // With no avatar there is no image to load, so the name label is shown.
        if (contact.value.avatar == null) {
            TextLabelAvatar(
                name = contact.value.name,
                onClick = { navController.navigateToProfileScreen(contact.value.id.toString()) },
                modifier = Modifier,
                size = size,
                style = style
            )
        } else {
            // Width and height use the same pixel value, so the image request matches the square
            // avatar size.
            val painter = rememberImagePainter(
                data = contact.value.avatar.toString(),
                size = Size(with(MediaUtils) { size.toPx }, with(MediaUtils) { size.toPx })
            )
            // Only a failed load falls back to the label; the empty, loading and success states
            // all render ImageAvatar.
            if (painter.state is AsyncImagePainter.State.Error) {
                TextLabelAvatar(
                    name = contact.value.name,
                    onClick = { navController.navigateToProfileScreen(contact.value.id.toString()) },
                    modifier = Modifier,
                    size = size,
                    style = style
                )
            } else {
                // The click lambda reads contact.value when it is invoked, so it uses the current
                // id.
                ImageAvatar(
                    painter = painter,
                    description = description,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier,
                    shape = VZMClassicTheme.shapes.avatar,
                    onClick = { navController.navigateToProfileScreen(contact.value.id.toString()) },
                    size = size
                )
            }
        }
    }
}
