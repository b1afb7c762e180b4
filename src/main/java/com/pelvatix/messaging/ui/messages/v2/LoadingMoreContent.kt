/*
 * Shows a loading indicator: a box padded by 8dp that fills the space it is given, with a
 * full-width progress bar centred inside it.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.ui.util.ProgressBar

@Composable
fun LoadingMoreContent(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .padding(8.dp)
            .fillMaxSize()
    ) {
        ProgressBar(Modifier.align(Alignment.Center).fillMaxWidth())
    }
}
