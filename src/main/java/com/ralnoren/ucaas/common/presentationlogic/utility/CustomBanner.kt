/*
 * Holds the shared error banner container that wraps a message in the theme's error colour.
 */
package com.ralnoren.ucaas.common.presentationlogic.utility

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.ralnoren.ucaas.common.theme.Error
import com.ralnoren.ucaas.common.theme.ralnorenColors

/**
 * A full-width banner in the error colour with [content] centred in it.
 */
@Composable
fun CustomBanner(content: @Composable () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so any padding it sets lies outside the coloured area,
    // and the width fill and background are added after it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(ralnorenColors.Error),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
