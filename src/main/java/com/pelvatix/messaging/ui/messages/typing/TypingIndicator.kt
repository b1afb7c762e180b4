/*
 * Draws the bar shown while others are typing: a thin divider, then a row of overlapping avatars
 * and a one-line caption. The row reads the typers list and their comma-separated names from a
 * TypingEvent, and picks the singular or plural caption by list size. The divider and row
 * background always use the light palette, while the caption colour follows MaterialTheme. A
 * second composable plays an animated typing image and picks a decoder for the running Android
 * version.
 */
package com.pelvatix.messaging.ui.messages.typing

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.pelvatix.messaging.core.typing.TypingEvent
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.avatar.BaseAvatar
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.themes.VerizonColors

@Composable
fun TypingIndicator(
    event: TypingEvent
) {

    // This Divider (line) is drawn on top with the light palette for all themes
    Divider(
        color = VerizonColors.defaultLightColors().border_color,
        thickness = .5.dp
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(VerizonColors.defaultLightColors().bg_typing_indicator_box),
        horizontalArrangement = Arrangement.Start
    ) {

        val typers = event.typers

        // Two or more typers select the plural string; one or zero typers select the singular one.
        // In both cases the joined names fill its placeholder.
        val typingIndicatorText =
            if (event.typers.size > 1) String.format(
                stringResource(id = R.string.typer_many_participant),
                event.commaSeparatedTypers
            )
            else String.format(stringResource(id = R.string.typer_one_participant), event.commaSeparatedTypers)

        // All avatars start at the same point inside this Box, so only their start padding
        // separates them. Its width follows the widest child, for example 32.43 + 21.33 = 53.76dp
        // with three typers, plus the Box's own padding.
        Box(
            modifier = Modifier
                .padding(
                    start = 12.dp, top = 6.dp, end = 6.dp, bottom = 6.dp
                )
                .wrapContentWidth()
        ) {

            typers.indices.forEach { index ->
                // Earlier avatars are shifted further right so the avatars overlap
                var padding = 0.dp
                // With three or more typers, index 0 sits at 32.43dp, index 1 at 16.21dp and index
                // 2 at 0dp. Each step of about 16.21dp is smaller than the 21.33dp avatar, which
                // leaves roughly 5.12dp of overlap. With two typers, index 0 sits at 16.21dp and
                // index 1 at 0dp.
                if (index == 0) {
                    padding = if (typers.size > 2)
                        32.43.dp
                    else if (typers.size == 2)
                        16.21.dp
                    else
                        0.dp
                } else if (index == 1) {
                    padding = if (typers.size > 2)
                        16.21.dp
                    else
                        0.dp
                }
                // Every entry is cast to IContact, including entries past the third that are not
                // drawn; an entry of another type throws ClassCastException.
                val user = (typers[index] as IContact)
                // At most three avatars are drawn
                if (index < 3) {
                    // Later avatars are drawn over earlier ones, so the leftmost one lies on top,
                    // and the white 2dp border keeps their edges apart.
                    BaseAvatar(
                        modifier = Modifier
                            .padding(start = padding)
                            .border(
                                2.dp,
                                Color.White,
                                VZMClassicTheme.shapes.avatar
                            ),
                        name = user.name,
                        url = user.avatar?.path,
                        contentDescription = stringResource(R.string.typer_content_desc),
                        style = VZMCustomTypography.placeHolderSubTitleSmall,
                        size = 21.33.dp
                    )
                }
            }
        }

        Text(
            text = typingIndicatorText,
            modifier = Modifier.padding(
                start = 7.dp,
                top = 9.dp,
                end = 0.dp,
                bottom = 3.dp
            ),
            style = VZMCustomTypography.placeHolderSubTitleSmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            color = MaterialTheme.colors.onSurface
        )
    }

}

/**
 * Only the outer Box takes the caller's modifier; the image inside is always 52 by 24dp, anchored
 * at the top start.
 */
@Composable
fun TypingIndicatorWithAnimation(modifier: Modifier) {

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {

        val imageLoader = ImageLoader.Builder(LocalContext.current)
            .components {
                // ImageDecoderDecoder relies on the platform ImageDecoder, added in API 28 (P);
                // older devices fall back to Coil's GifDecoder so the animation still plays.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()

        Image(
            painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(R.drawable.typing_indicator_dark)
                    .build(),
                imageLoader = imageLoader
            ),
            contentDescription = stringResource(id = R.string.typing_indicator_animation_bg),
            modifier = Modifier
                .width(52.dp)
                .height(24.dp)
        )
    }
}
