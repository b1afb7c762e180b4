package com.pelvatix.messaging.ui.contact

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the list loading spinner: Default for a first load, Small for a page appended below. */
enum class VZMLoaderThemes(val size: Dp, val strokeWidth: Dp) {
    Default(40.dp, 4.dp),
    Small(24.dp, 2.dp)
}

/** An indeterminate spinner centred in [modifier]'s bounds. */
@Composable
fun VZMLoader(modifier: Modifier = Modifier, theme: VZMLoaderThemes = VZMLoaderThemes.Default) {
    Box(modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            modifier = Modifier.size(theme.size),
            color = MaterialTheme.colors.primary,
            strokeWidth = theme.strokeWidth
        )
    }
}
