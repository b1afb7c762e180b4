package com.ralnoren.ucaas.calling.logs.voicemail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.ralnoren.ucaas.common.theme.ralnorenDimension

// Spacer item in the voice mail list, padded by the theme's calling item dimension
internal val VoiceMailsSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier
            .padding(ralnorenDimension.callingItem)
    )
}
