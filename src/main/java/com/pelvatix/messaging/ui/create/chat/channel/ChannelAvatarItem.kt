/*
 * Shows the channel avatar and an add-photo button in a full-width, centered column. If
 * channelAvatar is null it draws the default channel drawable. Otherwise it loads the URI's string
 * form through rememberImagePainter. Tapping the avatar or the button calls the same
 * onAvatarClick, so both lead to one action.
 */
package com.pelvatix.messaging.ui.create.chat.channel

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.size.Size
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.components.avatar.ImageAvatar
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.util.MediaUtils
import com.pelvatix.messaging.ui.util.rememberImagePainter

@Composable
internal fun ChannelAvatarItem(channelAvatar: Uri?, onAvatarClick: () -> Unit) {
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.background(MaterialTheme.colors.onPrimary), horizontalAlignment = Alignment.CenterHorizontally
	) {
		// The load asks for a square image whose width and height are both the extra-large avatar
		// dimension, converted to pixels with MediaUtils' toPx. That matches the size ImageAvatar
		// is drawn at below. The channel drawable is passed along with the string.
		val imagePainter = channelAvatar?.toString()?.let { rememberImagePainter(it,
			painterResource(id = R.drawable.ic_group_avatar_channel),
			size = Size(
				with(MediaUtils) { VZMClassicTheme.dimens.avatar_size_extra_large.toPx },
				with(MediaUtils) { VZMClassicTheme.dimens.avatar_size_extra_large.toPx }
			)
		) } ?: painterResource(id = R.drawable.ic_group_avatar_channel)

		// Crop scaling fills the avatar's square bounds. The 24 dp top padding separates the
		// avatar from the column's top edge.
		ImageAvatar(
			painter = imagePainter,
			description = stringResource(id = R.string.vzm_conversation_avatar),
			contentScale = ContentScale.Crop,
			modifier = Modifier.padding(top = 24.dp),
			size = VZMClassicTheme.dimens.avatar_size_extra_large,
			onClick = onAvatarClick
		)

		// The button reuses onAvatarClick, so the label and the image behave the same way.
		TextButton(onClick = onAvatarClick, content = addPhotoLabel)
	}
}
