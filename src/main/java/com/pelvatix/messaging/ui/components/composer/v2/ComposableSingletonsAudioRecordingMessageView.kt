/*
 * Keeps a single shared composable lambda that shows an audio recording's duration as white text.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.pelvatix.messaging.ui.themes.VZMTypography
import com.pelvatix.messaging.ui.util.TimeUtils

// Shared composable lambdas of the audio recording message view.
internal object ComposableSingletonsAudioRecordingMessageView {
    /**
     * Converts the Long duration to a readable string through TimeUtils.getReadableDuration, then
     * draws it in subtitle2 style with 8dp horizontal and 10dp vertical padding.
     */
    val lambda1: @Composable (Long) -> Unit =
        { duration ->
            Text(
                text = TimeUtils.getReadableDuration(duration), modifier = Modifier.padding(horizontal = 8.dp, vertical = 10.dp),
                color = Color.White, style = VZMTypography.subtitle2
            )
        }
}
