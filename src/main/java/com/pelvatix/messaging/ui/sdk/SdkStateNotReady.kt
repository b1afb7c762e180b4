/*
 * Composable that shows one line of message text centred in a box, styled as subtitle1, with the
 * caller's modifier applied to the box.
 */
package com.pelvatix.messaging.ui.sdk

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SdkStateNotReady(modifier: Modifier = Modifier, text: String) {
    Box(
        modifier = modifier.padding(horizontal = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        // The text starts from a fresh Modifier, so caller modifiers never reach it. Its 12dp
        // padding adds to the box's 10dp horizontal padding.
        Text(
            text = text,
            modifier = Modifier
                .padding(12.dp)
                .align(Alignment.Center),
            style = MaterialTheme.typography.subtitle1,
        )
    }
}
