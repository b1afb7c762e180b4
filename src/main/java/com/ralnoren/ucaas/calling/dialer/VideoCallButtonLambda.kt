package com.ralnoren.ucaas.calling.dialer

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

// Content of the dialer's AnimatedVisibility: the video call button.
internal val VideoCallButtonLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
    VideoCallButton()
}
