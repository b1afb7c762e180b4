package com.pelvatix.messaging.ui.components.avatar

import android.text.TextUtils
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.size.Size
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.util.MediaUtils
import com.pelvatix.messaging.ui.util.rememberImagePainter
import java.util.Locale

const val TAG = "BaseAvatar"

/**
 * This composable is responsible for rendering avatar. If url is not present, it renders text-initial avatar.
 * If url is present but the image cannot be load then also it renders text-initial avatar.
 * If url is valid then avatar is load from the url and are rendered
 *
 * Falls back to either text or image based on the url.
 * [modifier]: [Modifier] to be applied to this layout node.
 * [name]: the name of the user whose initial will be rendered if no url provided
 * [url]: the image url for the avatar.
 * [contentDescription]: the text used by accessibility services to describe what this image represents
 * [contentScale]: used to determine the aspect ratio scaling to be used to fit the image within its measured bounds
 * [shape]: the shape of the avatar used to draw shadow and clip the content.
 * [onClick]: if provided, makes that element clickable
 * [size] avatar size, also converted to pixels and passed to coil as the size to decode the image at
 * [style] avatar label style to be used
 * @see [rememberImagePainter]
 * */

@Composable
fun BaseAvatar(
    modifier: Modifier = Modifier,
    name: String? = null,
    url: String? = null,
    contentDescription: String,
    contentScale: ContentScale = ContentScale.Crop,
    shape: Shape = VZMClassicTheme.shapes.avatar,
    defaultPlaceHolder: Painter? = null,
    onClick: () -> Unit = {},
    size: Dp = VZMClassicTheme.dimens.avatarSizeLarge,
    style: TextStyle = VZMCustomTypography.avatarTitle
) {
    // A blank url is treated like a missing one, so no image request is made.
    if (url.isNullOrBlank()) {
        Avatar(defaultPlaceHolder, shape,contentScale, contentDescription, onClick, modifier, size, name, style)
    } else {
        // Coil is asked to decode a square image at the avatar's pixel size, so the decoded bitmap
        // matches the drawn size instead of the source size.
        val pixelSize = with(MediaUtils) { Size(size.toPx, size.toPx) }
        val painter = rememberImagePainter(data = url, size = pixelSize)
        // Reading painter.state here makes this recompose as the load progresses. Only Error falls
        // back; loading, empty and success states all draw the image painter, so nothing shows the
        // initials while a load is pending.
        when (painter.state) {
            is AsyncImagePainter.State.Error -> {
                Avatar(defaultPlaceHolder, shape,contentScale, contentDescription, onClick, modifier, size, name, style)
            }
            else -> ImageAvatar(painter, contentDescription,contentScale, modifier, shape, onClick, size)
        }
    }
}

@Composable
private fun Avatar(
    defaultPlaceHolder: Painter?,
    shape: Shape,
    contentScale: ContentScale,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier,
    size: Dp,
    name: String?,
    style: TextStyle
) {
    when {
        // A placeholder always wins over the name, so the initials are drawn only when no
        // placeholder is given.
        defaultPlaceHolder != null -> ImageAvatar(defaultPlaceHolder, contentDescription, contentScale, modifier, shape, onClick, size)
        else -> TextLabelAvatar(name, onClick, modifier, size, style)
    }
}

// Empty or numeric names show "#", otherwise the first letter of the upper-cased name
@Composable
fun TextLabelAvatar(name: String?, onClick: () -> Unit, modifier: Modifier, size: Dp, style: TextStyle) {
    val label = if(TextUtils.isEmpty(name) || name?.toDoubleOrNull() != null) "#"
    else name?.uppercase(Locale.getDefault())?.first().toString()
    TextAvatar(label, modifier, size, style, onClick)
}

@Preview(name = "AvatarTest", showBackground = true)
@Composable
private fun AvatarWithImageUrlPreview() {
    Surface(modifier = Modifier.size(300.dp), color = Color.Yellow) {


    }
}
