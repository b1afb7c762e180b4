package com.pelvatix.messaging.ui.components.avatar

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp

import com.pelvatix.messaging.ui.themes.VZMClassicTheme

/**
 * Composable function to display an image as an avatar.
 *
 * @param painter The image painter.
 * @param description The content description for accessibility.
 * @param contentScale The scaling behavior for the image content.
 * @param modifier Modifier for styling or layout.
 * @param shape The shape of the avatar.
 * @param onClick The callback to be called when the avatar is clicked.
 * @param size The size of the avatar.
 */
@Composable
fun ImageAvatar(painter: Painter, description: String, contentScale: ContentScale, modifier: Modifier = Modifier, shape: Shape = VZMClassicTheme.shapes.avatar, onClick: () -> Unit, size: Dp) {
    // Unbounded ripple (bounded = false), so the press feedback is not confined to the avatar's
    // bounds.
    val rippleIndication = rememberRipple(false)
    // Remembered so that press state survives recomposition instead of resetting with a new
    // source.
    val interactionSource = remember { MutableInteractionSource() }
    // The caller's modifier comes first, so its layout wraps the click area, and the description
    // also serves as the spoken click action label.
    val click = modifier.clickable(
        interactionSource = interactionSource,
        indication = rippleIndication,
        onClickLabel = description,
        onClick = onClick
    )
    Image(
        painter = painter,
        contentDescription = description,
        modifier = click
            .semantics { this.contentDescription = description }
            .clip(shape)
            .size(size),
        contentScale = contentScale
    )
}
