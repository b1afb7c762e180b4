/*
 * Draws a rounded pill-shaped row that previews a recorded audio clip: a leading toggle icon, a
 * stretched waveform image, a duration label and a delete icon. The caller owns the recording
 * state. recordingOn picks the leading icon, and a tap on that icon is reported through
 * playOrDiscard. Any state change therefore happens outside this function and comes back as a new
 * recordingOn on recomposition.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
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

import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.themes.VZMTypography
import com.pelvatix.messaging.ui.themes.VerizonColors

/**
 * Row previewing a recorded audio message with play/remove and delete buttons.
 * */
@Composable
fun RecordAudioMessage(
    modifier: Modifier = Modifier,
    recordingOn: Boolean = false,
    playOrDiscard: ((Boolean) -> Unit)
) {
    // The background color comes from the light palette whatever theme is active. The 22dp corners
    // round off the ends of the pill, and the children are centered vertically.
    Row(
        modifier = modifier
            .background(
                VerizonColors.defaultLightColors().audio_recorder_preview_color,
                RoundedCornerShape(22.dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // With recordingOn true the leading icon is the remove button; with false it is the
        // playback icon.
        val image = if (recordingOn) R.drawable.ic_remove_button else R.drawable.ic_playback
        // Both icon states call playOrDiscard(true), so the callback receives the same argument
        // either way. The caller must use its own recordingOn value to tell a play from a discard.
        Image(
            painter = painterResource(image),
            contentDescription = stringResource(id = R.string.send),
            modifier = Modifier
                .clickable(onClick = {
                    playOrDiscard(true)
                })
                .padding(4.dp),
            contentScale = ContentScale.Crop
        )

        // weight(1f) gives the waveform all the width left after its fixed-size neighbours, so it
        // shrinks first on narrow screens. Its 5dp vertical padding keeps it inside the rounded
        // background.
        Image(
            painter = painterResource(R.drawable.ic_audio_frame),
            contentDescription = stringResource(id = R.string.send),
            modifier = Modifier
                .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 5.dp)
                .weight(1f),
            contentScale = ContentScale.Crop
        )


        // The label sits after the weighted waveform, so it keeps its natural width near the row's
        // end, just before the delete icon.
        Text(
            text = "0:03",
            modifier = Modifier.padding(start = 4.dp, top = 10.dp, end = 8.dp, bottom = 10.dp),
            color = Color.White, style = VZMTypography.subtitle2
        )
        Image(
            painter = painterResource(R.drawable.ic_delete),
            contentDescription = stringResource(id = R.string.send),
            modifier = Modifier.clickable(onClick = {}).padding(4.dp),
            contentScale = ContentScale.Crop
        )


    }


}
