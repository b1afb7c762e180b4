/*
 * Draws one tappable row for starting a new channel: a circular channel avatar, the given title in
 * the middle, and a right-pointing arrow at the end. The click handler is added to the caller's
 * modifier, so tapping anywhere on the row calls onClick. All three children are centred
 * vertically in the row.
 */
package com.pelvatix.messaging.ui.create.chat

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

@Composable
fun CreateNewChannelItem(title: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Row(modifier = modifier.clickable {
        onClick()
    }, verticalAlignment = Alignment.CenterVertically) {

        // Clipping before sizing gives a 52dp circle, and the image's description comes from the
        // create-channel string resource.
        Image(
            painter = painterResource(R.drawable.ic_group_avatar_channel),
            contentDescription = stringResource(R.string.vzm_create_channel), modifier = Modifier
                .clip(CircleShape)
                .size(52.dp),
        )

        // A weight of 1f gives the title all the width left after the 52dp image and the 24dp
        // arrow, which keeps the arrow at the row's end.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
            color = MaterialTheme.colors.onSurface,
            style = VZMCustomTypography.placeHolderTitleMedium
        )

        Icon(
            imageVector = Icons.Filled.KeyboardArrowRight,
            "",
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colors.onSurface
        )
    }
}
