/*
 * Draws the composer preview bar for a recorded audio attachment: a rounded pill holding a leading
 * button, a waveform image, the clip's duration and a delete icon. The duration label is built
 * from fileInfo.duration through TimeUtils.getReadableDuration. Layout width is shared so that
 * only the waveform stretches. The buttons and the text keep their natural sizes.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.themes.VZMTypography
import com.pelvatix.messaging.ui.themes.VerizonColors
import com.pelvatix.messaging.ui.util.TimeUtils

@Composable
fun AudioAttachmentFilePreview(fileInfo: FileInfo, playing: Boolean, playOrPause: (Boolean) -> Unit) {
    // The string is resolved once, then used as the leading image's onClickLabel. Accessibility
    // services announce that tap action with this label.
    val playPauseDescription = stringResource(id = R.string.vzm_play_pause_audio)
    // Padding comes before background in the chain. So the 8dp start and 40dp end gaps sit outside
    // the 22dp-rounded pill, not inside its colored area.
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .padding(start = 8.dp, end = 40.dp)
            .background(
                VerizonColors.defaultLightColors().audio_recorder_preview_color,
                RoundedCornerShape(22.dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding follows clickable, so the tappable area includes the 4dp padding around the
        // icon.
        Image(
            painter = painterResource(id = R.drawable.ic_remove_button),
            contentDescription = stringResource(id = R.string.send),
            modifier = Modifier
                .clickable(onClick = { }, onClickLabel = playPauseDescription)
                .padding(4.dp),
            contentScale = ContentScale.Crop
        )
        // weight(1f) makes the waveform absorb all width left after the two icons and the duration
        // text. ContentScale.Crop then fills that space and cuts off whatever overflows.
        Image(
            painter = painterResource(id = R.drawable.ic_audio_frame),
            contentDescription = stringResource(id = R.string.send),
            modifier = Modifier
                .padding(top = 5.dp, bottom = 5.dp)
                .weight(1f),
            contentScale = ContentScale.Crop
        )
        // The uneven padding gives the pill its height through 10dp above and below the text. The
        // white text sits on the audio_recorder_preview_color background.
        Text(
            modifier = Modifier.padding(start = 4.dp, top = 10.dp, end = 8.dp, bottom = 10.dp),
            text = TimeUtils.getReadableDuration(fileInfo.duration),
            style = VZMTypography.subtitle2,
            color = Color.White
        )

        // As with the leading icon, the 4dp padding after clickable widens the touch target of the
        // delete icon.
        Image(
            painter = painterResource(id = R.drawable.ic_delete),
            contentDescription = stringResource(id = R.string.send),
            modifier = Modifier
                .clickable(onClick = { })
                .padding(4.dp),
            contentScale = ContentScale.Crop
        )
    }

}
